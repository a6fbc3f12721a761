package com.ralnevio.facesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import app.camera2.Camera2Preview;
import app.camera2.CameraStandIn;
import app.dispatch.FaceSdk;
import app.dispatch.Faces;
import app.dispatch.Results;
import app.facedetect.DebugOutput;

import com.ralnevio.common.CameraPermissionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.model.ScaledOptions;

@RunWith(RobolectricTestRunner.class)
public class FaceCaptureTest {
    private Activity host;
    private Results results;

    @Before
    public void start() {
        // Drops the singleton left by an earlier test, so state such as busy is not shared between
        // tests.
        FaceSdk.instance = null;
        DebugOutput.licensed = true;
        CameraStandIn.install();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        results = new Results();
        FaceSdk.getInstance().initialize(host, null, results);
        // initialize reports back asynchronously, so the test waits for that callback before
        // starting a capture.
        Results.await(() -> results.initialized != null);
    }

    @After
    public void unlicense() {
        DebugOutput.licensed = false;
    }

    /** Starts a face capture from the host and opens its screen as the permission screen asks. */
    private FaceCaptureActivity openCapture() {
        FaceSdk.getInstance().startFaceCapture(host, new ScaledOptions(new ScaledOptions.Builder()), results, results);
        // The SDK starts the permission screen first. Its intent is built into an activity here,
        // and the intent that activity starts next opens the capture screen.
        Intent permissions = shadowOf(host).getNextStartedActivity();
        CameraPermissionsActivity asking = Robolectric.buildActivity(CameraPermissionsActivity.class, permissions).setup().get();
        Intent capture = shadowOf(asking).getNextStartedActivity();
        FaceCaptureActivity activity = Robolectric.buildActivity(FaceCaptureActivity.class, capture).setup().get();
        CameraStandIn.showPreview(activity.camera);
        return activity;
    }

    @Test
    public void framesOfAFaceEndInTheCapturedImage() {
        FaceCaptureActivity activity = openCapture();
        assertNotNull(activity.viewBinding.faceOverlay);
        Camera2Preview preview = activity.camera;
        Bitmap face = Faces.face(192, 108, 0.5f, 0.5f, 0.12f, 0.3f, 0.4f, 0xFF2060A0);
        // Sends up to 40 frames. After each one the loop waits until the detector is no longer
        // paused or a result has come, so frames do not pile up while one is being checked.
        for (int i = 0; i < 40 && results.capture == null; i++) {
            CameraStandIn.sendFrame(preview, face);
            Results.await(() -> !activity.faceDetector.paused || results.capture != null);
        }
        Results.await(() -> results.capture != null);
        assertNull(results.capture.exception);
        assertNotNull(results.capture.image.bitmap);
        assertFalse(FaceSdk.getInstance().busy);
    }

    @Test
    public void backEndsTheCaptureWithCode1() {
        FaceCaptureActivity activity = openCapture();
        // Pressing back ends the capture with error code 1. The SDK is then no longer busy, so
        // another capture could start.
        activity.onBackPressed();
        assertEquals(1, results.capture.exception.errorCode);
        assertFalse(FaceSdk.getInstance().busy);
    }
}
