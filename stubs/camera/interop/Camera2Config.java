package camera.interop;

import android.hardware.camera2.CaptureRequest;

import camera.impl.ImmutableOptions;

/** Stand-in for the camera's camera2 interop config: capture request options by key. */
public final class Camera2Config {
    public final ImmutableOptions options;

    public Camera2Config(ImmutableOptions options) {
        this.options = options;
    }

    /** The option that sets key on a capture request. */
    public static String createOption(CaptureRequest.Key<?> key) {
        return "camera2.captureRequest.option." + key.getName();
    }
}
