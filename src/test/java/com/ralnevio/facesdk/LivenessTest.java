package com.ralnevio.facesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import app.camera2.CameraStandIn;
import app.dispatch.FaceSdk;
import app.dispatch.Faces;
import app.dispatch.Results;
import app.facedetect.DebugOutput;

import com.ralnevio.common.CameraPermissionsActivity;
import com.sun.net.httpserver.HttpServer;

import encoder.MediaCodecVideoEncoder;

import android.view.View;

import faceapi.error.CaptureException;

import facesdk.enums.ActionType;
import facesdk.enums.ErrorCode;
import facesdk.enums.ResultStatus;

import faceserver.FaceApiServer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import loading.VideoUploadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

import ui.model.ExtendedOptions;

@RunWith(RobolectricTestRunner.class)
public class LivenessTest {
    private HttpServer server;
    private Activity host;
    private Results results;

    @Before
    public void start() throws Exception {
        FaceSdk.instance = null;
        DebugOutput.licensed = true;
        // Port 0 lets the system choose a free port, which is then read back to build the service
        // URL.
        server = FaceApiServer.start(0);
        FaceSdk.getInstance().serviceUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        CameraStandIn.install();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        results = new Results();
        FaceSdk.getInstance().initialize(host, null, results);
        Results.await(() -> results.initialized != null);
    }

    @After
    public void stop() {
        server.stop(0);
        // normalTimeoutMs is static and one test lowers it, so it is set back to 30000 for the
        // tests that follow.
        FaceApiServer.normalTimeoutMs = 30000;
        DebugOutput.licensed = false;
    }

    /** Starts a liveness capture from the host, opens its screen and taps go. */
    private LivenessCaptureActivity openLiveness(ExtendedOptions options) {
        FaceSdk.getInstance().startLivenessCapture(host, options, results, results);
        Intent permissions = shadowOf(host).getNextStartedActivity();
        CameraPermissionsActivity asking = Robolectric.buildActivity(CameraPermissionsActivity.class, permissions).setup().get();
        Intent liveness = shadowOf(asking).getNextStartedActivity();
        LivenessCaptureActivity activity = Robolectric.buildActivity(LivenessCaptureActivity.class, liveness).setup().get();
        CameraStandIn.showPreview(activity.camera);
        // A session starts only when go is tapped. The wait holds until a liveness request is
        // pending and the screen has not already completed.
        activity.viewBinding.startLayout.goButton.performClick();
        Results.await(() -> activity.faceDetector.pendingLiveness != null && !activity.completed);
        return activity;
    }

    /** Hands the camera frames of the picture until the capture stops taking them (20 s at most). */
    private void feed(LivenessCaptureActivity activity, Bitmap picture) {
        // The 20-second limit stops a capture that never finishes from hanging the test. The loop
        // also ends as soon as a result is set or the activity completes.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && results.liveness == null && !activity.completed) {
            CameraStandIn.sendFrame(activity.camera, picture);
            // Before the next frame is sent, each frame waits for the detector to unpause or for
            // the screen to complete.
            Results.await(() -> !activity.faceDetector.paused || activity.completed);
        }
    }

    @Test
    public void aLiveFacePasses() {
        LivenessCaptureActivity activity = openLiveness(new ExtendedOptions.Builder().build());
        feed(activity, Faces.face(192, 108, 0.5f, 0.5f, 0.12f, 0.3f, 0.4f, 0xFF2060A0));
        Results.await(() -> results.liveness != null);
        assertNull(results.liveness.exception);
        assertEquals(ResultStatus.PASSED, results.liveness.status);
        assertNotNull(results.liveness.transactionId);
        assertNotNull(results.liveness.image);
        // The last notification sent must be SUCCESS.
        assertEquals(ActionType.SUCCESS, results.notifications.get(results.notifications.size() - 1).action);
        assertFalse(FaceSdk.getInstance().busy);
    }

    @Test
    public void aDarkEmptyPictureGetsTheRetryScreenThenEndsAfterTheLastAttempt() {
        // A short server timeout makes the empty picture end in a timeout quickly instead of after
        // 30 s.
        FaceApiServer.normalTimeoutMs = 1500;
        ExtendedOptions.Builder options = new ExtendedOptions.Builder();
        // With maxRetries 2 the test sees two attempts. The first failure shows the retry screen
        // without reporting a result, and the second reports the timeout.
        options.maxRetries = 2;
        LivenessCaptureActivity activity = openLiveness(options.build());
        Bitmap dark = Faces.empty(192, 108, 0xFF101010);
        feed(activity, dark);
        // The result layout becomes visible while results.liveness is still null, so the first
        // failure went to the retry screen and not to the host.
        Results.await(() -> activity.statusFragment.resultLayout.getVisibility() == View.VISIBLE);
        assertNull(results.liveness);

        // The action button on that screen starts a new attempt, which is waited for the same way
        // openLiveness waits.
        activity.statusFragment.findActionButton(activity.statusFragment.getView()).performClick();
        Results.await(() -> activity.faceDetector.pendingLiveness != null && !activity.completed);
        feed(activity, dark);
        Results.await(() -> results.liveness != null);
        assertEquals(ErrorCode.PROCESSING_TIMEOUT, ((CaptureException) results.liveness.exception).errorCode);
        assertFalse(FaceSdk.getInstance().busy);
    }

    @Test
    public void theRecordedSessionIsUploadedForItsTransaction() {
        // The device's AVC encoder: Robolectric's codec, with room for a 1280x720 frame, passes
        // each input on to the muxer.
        int frameSize = 1280 * 720 * 3 / 2;
        // frameSize is one YUV 4:2:0 frame: 1280*720 luma bytes plus half as many chroma bytes,
        // 1,382,400 in all. It is used for both buffer sizes.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(frameSize, frameSize, (in, out) -> out.put(in)));
        Map<String, Boolean> uploads = new ConcurrentHashMap<>();
        // The listener records each upload's transaction id and flag. Keeping it in a local holds
        // it strongly while the SDK keeps only a weak reference.
        VideoUploadListener listener = uploads::put;
        FaceSdk.getInstance().contextRef = new WeakReference<>(listener);
        LivenessCaptureActivity activity = openLiveness(new ExtendedOptions.Builder().build());
        // The encoder is captured before feeding, because its output path is checked after the
        // session ends.
        MediaCodecVideoEncoder encoder = activity.encoder;
        feed(activity, Faces.face(192, 108, 0.5f, 0.5f, 0.12f, 0.3f, 0.4f, 0xFF2060A0));
        // The upload may be reported after the liveness result, so the wait covers both.
        Results.await(() -> results.liveness != null && !uploads.isEmpty());

        assertEquals(new File(activity.getFilesDir(), "FaceVideo"), new File(encoder.outputPath).getParentFile());
        assertTrue(encoder.encodedFrameCount > 0);
        assertEquals(Boolean.TRUE, uploads.get(results.liveness.transactionId));
        // Once uploaded, the video file no longer exists at its output path.
        assertFalse(new File(encoder.outputPath).exists());
    }
}
