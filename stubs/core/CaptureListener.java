package core;

/** Stand-in for the camera's CameraCaptureCallback: told how a submitted capture ended. */
public abstract class CaptureListener {
    public void onCaptureCancelled() {
    }

    public void onCaptureCompleted(CaptureInfo result) {
    }

    public void onCaptureFailed(failures.CaptureFailureInfo failure) {
    }
}
