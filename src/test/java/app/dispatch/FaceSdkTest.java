/*
 * Checks the SDK's gatekeeping. initialize fails with a licence error while DebugOutput.licensed
 * is false. Captures are refused before initialization and while one is already running, and
 * finishCamera clears the busy flag.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.facedetect.DebugOutput;

import faceapi.error.CaptureException;

import facesdk.enums.ErrorCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.model.BinaryPayload;
import ui.model.ExtendedOptions;
import ui.model.ScaledOptions;

@RunWith(RobolectricTestRunner.class)
public class FaceSdkTest {
    private Activity host;

    @Before
    public void freshSdk() {
        // Clearing the static instance gives each test a fresh, uninitialized FaceSdk.
        FaceSdk.instance = null;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void unlicense() {
        DebugOutput.licensed = false;
    }

    @Test
    public void theCoreRefusesTheLicenceUntilLicensedThenInitializeStartsItOnce() {
        FaceSdk sdk = FaceSdk.getInstance();
        // A non-empty licence payload and a null one are refused the same way while the flag is
        // unset.
        for (BinaryPayload licence : new BinaryPayload[]{new BinaryPayload(new BinaryPayload.Builder(new byte[]{1, 2, 3})), null}) {
            Results refused = new Results();
            sdk.initialize(host, licence, refused);
            Results.await(() -> refused.initialized != null);
            assertFalse(refused.initialized);
            assertEquals(8, refused.initError.errorCode);
            assertEquals("something wrong with license", refused.initError.getMessage());
        }
        Results results = new Results();
        // Before a successful initialize, both capture kinds answer at once with their
        // not-initialized errors, numeric 3 for face capture.
        sdk.startFaceCapture(host, new ScaledOptions(new ScaledOptions.Builder()), results, null);
        assertEquals(3, results.capture.exception.errorCode);
        sdk.startLivenessCapture(host, new ExtendedOptions.Builder().build(), results, null);
        assertEquals(ErrorCode.NOT_INITIALIZED, ((CaptureException) results.liveness.exception).errorCode);

        DebugOutput.licensed = true;
        // With the flag set, even a null licence initializes.
        sdk.initialize(host, null, results);
        Results.await(() -> results.initialized != null);
        assertTrue(results.initialized);
        assertNull(results.initError);
        Results again = new Results();
        // A second initialize on an already started SDK reports success without being awaited.
        sdk.initialize(host, null, again);
        assertTrue(again.initialized);
    }

    @Test
    public void capturesAreRefusedWhileOneRuns() {
        DebugOutput.licensed = true;
        Results results = new Results();
        FaceSdk sdk = FaceSdk.getInstance();
        sdk.initialize(host, null, results);
        Results.await(() -> results.initialized != null);
        sdk.startFaceCapture(host, new ScaledOptions(new ScaledOptions.Builder()), results, null);
        assertTrue(sdk.busy);
        // While busy, a second face capture is refused with code 7 and a liveness capture with
        // IN_PROGRESS_ALREADY.
        sdk.startFaceCapture(host, new ScaledOptions(new ScaledOptions.Builder()), results, null);
        assertEquals(7, results.capture.exception.errorCode);
        sdk.startLivenessCapture(host, new ExtendedOptions.Builder().build(), results, null);
        assertEquals(ErrorCode.IN_PROGRESS_ALREADY, ((CaptureException) results.liveness.exception).errorCode);

        // finishCamera alone returns the SDK to idle, even though no screen was ever built here.
        sdk.finishCamera(host);
        assertFalse(sdk.busy);
    }
}
