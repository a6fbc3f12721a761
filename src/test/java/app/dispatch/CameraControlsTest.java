/*
 * Drives a face-capture screen end to end under Robolectric. Setup initializes the FaceSdk
 * singleton and starts a capture. It then follows the chain of started intents from the host
 * through the permission activity to FaceCaptureActivity and takes its Camera2Preview. The tests
 * press the screen's buttons and check the camera device, torch, crop region, frame bytes and
 * finishing state.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;

import app.camera2.Camera2Preview;
import app.camera2.CameraCallbacks;
import app.camera2.CameraStandIn;
import app.facedetect.DebugOutput;

import com.ralnevio.common.CameraPermissionsActivity;
import com.ralnevio.facesdk.FaceCaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ui.model.ScaledOptions;

@RunWith(RobolectricTestRunner.class)
public class CameraControlsTest {
    private final Results results = new Results();
    private Activity host;
    private ActivityController<FaceCaptureActivity> screen;
    private FaceCaptureActivity capture;
    private Camera2Preview camera;

    @Before
    public void startFaceCapture() {
        // The SDK is a static singleton and DebugOutput.licensed is a static flag, so both are
        // reset for each test, and the After method clears the flag again.
        FaceSdk.instance = null;
        DebugOutput.licensed = true;
        CameraStandIn.install();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        FaceSdk.getInstance().initialize(host, null, results);
        Results.await(() -> results.initialized != null);
        ScaledOptions.Builder options = new ScaledOptions.Builder();
        options.cameraId = 0;
        options.swapButtonEnabled = true;
        FaceSdk.getInstance().startFaceCapture(host, new ScaledOptions(options), results, results);
        // Capture does not open the screen directly: the host first starts the permission
        // activity, and that activity's own next started intent leads to FaceCaptureActivity.
        Intent permissions = shadowOf(host).getNextStartedActivity();
        CameraPermissionsActivity asker = Robolectric.buildActivity(CameraPermissionsActivity.class, permissions).setup().get();
        screen = Robolectric.buildActivity(FaceCaptureActivity.class, shadowOf(asker).getNextStartedActivity()).setup();
        capture = screen.get();
        camera = capture.camera;
        CameraStandIn.showPreview(camera);
    }

    @After
    public void unlicense() {
        DebugOutput.licensed = false;
    }

    @Test
    public void torchSwapAndFramesOnTheOpenCameraThenTheFinishBroadcast() {
        assertEquals("0", camera.cameraDevice.getId());

        capture.uiFragment.lightButton.performClick();
        assertTrue(camera.isFlashOn());
        capture.uiFragment.lightButton.performClick();
        assertFalse(camera.isFlashOn());

        capture.uiFragment.swapButton.performClick();
        CameraStandIn.settle(camera);
        // Swapping from camera 0 opens device "1" once pending work has settled, and the new id is
        // also reported to the results listener.
        assertEquals("1", camera.cameraDevice.getId());
        assertEquals(1, (int) results.cameraIds.get(0));

        byte[][] frame = new byte[1][];
        // The replacement listener records the frame bytes and still forwards both callbacks to
        // the screen.
        camera.listener = new CameraCallbacks() {
            @Override
            public void onCameraOpened(boolean opened) {
                capture.onCameraOpened(opened);
            }

            @Override
            public void onPictureTaken(byte[] data) {
                frame[0] = data;
                capture.onPictureTaken(data);
            }
        };
        CameraStandIn.sendFrame(camera, Faces.empty(64, 36, Color.WHITE));
        int area = camera.getPreviewWidth() * camera.getPreviewHeight();
        // The buffer is sized from the preview, not from the 64x36 bitmap, in a 4:2:0 layout: area
        // luma bytes followed by area/2 chroma bytes. For a white picture the first luma byte is
        // 235, studio-range white, and the first chroma byte, at offset area, is the neutral 128.
        assertEquals(area * 3 / 2, frame[0].length);
        assertEquals(235, frame[0][0] & 0xff);
        assertEquals(128, frame[0][area] & 0xff);
        assertTrue(camera.readyForFrame);

        // finishCamera is called on the SDK, not on the screen, yet it must still end with the
        // activity finishing.
        FaceSdk.getInstance().finishCamera(host);
        CameraStandIn.settle(camera);
        assertTrue(capture.isFinishing());
    }

    @Test
    public void aZoomOfOneStepCropsTheNextSession() {
        // 1.02x: the first of the 41 ratios (100, 103, ... 400) that reaches it is index 1.
        camera.zoomFactor = 1.02f;
        capture.uiFragment.swapButton.performClick();
        CameraStandIn.settle(camera);
        Rect crop = camera.requestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
        // The crop uses ratio 1.03 rather than the requested 1.02, so the expected left edge is
        // 2000 − (int)(4000 / 2.06) = 2000 − 1941 = 59, which is a crop centred within 4000.
        assertEquals(4000 / 2 - (int) (4000 / (2 * 1.03)), crop.left);
    }

    @Test
    public void aRecreatedScreenSwapsToTheNextCameraAndAFinishedOneStillResumes() {
        // A recreated activity has a new Camera2Preview, so the fields are fetched again and its
        // preview is shown before swap is pressed.
        screen.recreate();
        capture = screen.get();
        camera = capture.camera;
        CameraStandIn.showPreview(camera);
        capture.uiFragment.swapButton.performClick();
        CameraStandIn.settle(camera);
        assertEquals("1", camera.cameraDevice.getId());

        capture.finish();
        // Pausing and resuming a screen that has already finished must leave it finishing rather
        // than reopen capture.
        screen.pause().resume();
        assertTrue(capture.isFinishing());
    }

    @Test
    public void closeReportsCancelledByUser() {
        capture.uiFragment.exitButton.performClick();
        assertEquals(1, results.capture.exception.errorCode);
        assertTrue(capture.isFinishing());
    }
}
