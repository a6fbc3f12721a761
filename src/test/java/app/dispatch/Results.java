/*
 * Records every callback the SDK makes in public fields, so a test can inspect them afterwards.
 * Single-result callbacks overwrite their field with the latest value. Notifications and camera id
 * changes accumulate in arrival order in lists. A test passes one instance as both the result
 * callback and the feedback callback, then calls await with a condition on these fields, because
 * results arrive from SDK threads and via the main looper.
 */
package app.dispatch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.json.ResultCallback;

import faceapi.error.CoreException;

import feedback.FeedbackCallback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import notification.ClientNotification;

import result.ResultData;
import result.ResultHolder;

import results.CompletionResult;

/**
 * What the SDK hands a host: records each callback.
 */
public final class Results implements ResultCallback, FeedbackCallback {
    /**
     * Boxed, so null means "no answer yet", which a test can tell apart from a failed
     * initialization.
     */
    public Boolean initialized;
    public CoreException initError;
    public ResultHolder capture;
    public CompletionResult liveness;
    public ResultData match;
    public final List<ClientNotification> notifications = new ArrayList<>();
    public final List<Integer> cameraIds = new ArrayList<>();

    @Override
    public void onInitCompleted(boolean success, CoreException error) {
        initialized = success;
        initError = error;
    }

    @Override
    public void onFaceCaptureResult(ResultHolder result) {
        capture = result;
    }

    @Override
    public void onLivenessResult(CompletionResult result) {
        liveness = result;
    }

    @Override
    public void onMatchFacesResult(ResultData result) {
        match = result;
    }

    @Override
    public void onNotification(ClientNotification notification) {
        notifications.add(notification);
    }

    @Override
    public void onCameraIdChanged(int cameraId) {
        cameraIds.add(cameraId);
    }

    /**
     * Runs the main looper, moving its clock on, until done holds while the SDK's threads work;
     * fails after 20 s.
     */
    public static void await(BooleanSupplier done) {
        // The deadline uses wall-clock time, not the looper's virtual clock, so advancing the
        // looper with idleFor does not shorten it.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advances the main looper's virtual clock by 50 ms and runs any posted or delayed
            // messages that come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // A short real sleep gives the SDK's background threads time to progress before
                // the condition is checked again.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
