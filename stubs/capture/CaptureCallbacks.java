package capture;

import android.hardware.camera2.CameraCaptureSession;

/** Stand-in for the camera's capture callback helpers. */
public final class CaptureCallbacks {
    /** Hands camera2 capture callbacks on to callback. */
    public static class Forwarder {
        public final CameraCaptureSession.CaptureCallback callback;

        public Forwarder(CameraCaptureSession.CaptureCallback callback) {
            this.callback = callback;
        }
    }
}
