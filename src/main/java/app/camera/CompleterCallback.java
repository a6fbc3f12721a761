/*
 * Connects capture listener events to a future completer. A completed capture sets the completer
 * to null. A failed capture sets a CaptureErrors.FailedException on it. A cancelled capture passes
 * the message "Camera is closed" and the completer to a helper. Each handler does nothing when the
 * completer is null.
 */
package app.camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import core.CaptureErrors;
import core.CaptureInfo;
import core.CaptureListener;
import failures.CaptureFailureInfo;

/**
 * Capture listener that completes the given completer when a capture is cancelled,
 * completes or fails.
 */
public class CompleterCallback extends CaptureListener {
    public final CallbackToFutureAdapter.Completer<Object> completer;

    public CompleterCallback(CallbackToFutureAdapter.Completer<Object> completer) {
        this.completer = completer;
    }

    @Override
    public final void onCaptureCancelled() {
        if (null != this.completer) {
            android.support.v4.media.b_2.failWith("Camera is closed", this.completer);
        }
    }

    @Override
    public final void onCaptureCompleted(CaptureInfo session) {
        if (null != this.completer) {
            // The future carries no value and just marks that the capture finished.
            this.completer.set(null);
        }
    }

    @Override
    public final void onCaptureFailed(CaptureFailureInfo failure) {
        if (null != this.completer) {
            this.completer.setException(new CaptureErrors.FailedException());
        }
    }
}
