package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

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

import ui.model.ScaledOptions;

@RunWith(RobolectricTestRunner.class)
public class CameraControlsTest {
    private final Results results = new Results();
    private Activity host;
    private FaceCaptureActivity capture;
    private Camera2Preview camera;

    @Before
    public void startFaceCapture() {
        FaceSdk.instance = null;
        DebugOutput.licensed = true;
        CameraStandIn.install();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        FaceSdk.getInstance().initialize(host, null, results);
        Results.await(() -> results.initialized != null);
        ScaledOptions.Builder options = new ScaledOptions.Builder();
        options.code = 0;
        options.strict = true;
        FaceSdk.getInstance().startFaceCapture(host, new ScaledOptions(options), results, results);
        Intent permissions = shadowOf(host).getNextStartedActivity();
        CameraPermissionsActivity asker = Robolectric.buildActivity(CameraPermissionsActivity.class, permissions).setup().get();
        capture = Robolectric.buildActivity(FaceCaptureActivity.class, shadowOf(asker).getNextStartedActivity()).setup().get();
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
        assertEquals("1", camera.cameraDevice.getId());
        assertEquals(1, (int) results.cameraIds.get(0));

        byte[][] frame = new byte[1][];
        camera.listener = new CameraCallbacks() {
            @Override
            public void onAutoFocusResult(boolean success) {
                capture.onAutoFocusResult(success);
            }

            @Override
            public void onPictureTaken(byte[] data) {
                frame[0] = data;
                capture.onPictureTaken(data);
            }
        };
        CameraStandIn.sendFrame(camera, Faces.empty(64, 36, Color.WHITE));
        int area = camera.getPreviewWidth() * camera.getPreviewHeight();
        assertEquals(area * 3 / 2, frame[0].length);
        assertEquals(235, frame[0][0] & 0xff);
        assertEquals(128, frame[0][area] & 0xff);
        assertTrue(camera.readyForFrame);

        FaceSdk.getInstance().finishCamera(host);
        CameraStandIn.settle(camera);
        assertTrue(capture.isFinishing());
    }

    @Test
    public void closeReportsCancelledByUser() {
        capture.uiFragment.exitButton.performClick();
        assertEquals(1, results.capture.exception.errorCode);
        assertTrue(capture.isFinishing());
    }
}
