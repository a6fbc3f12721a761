package camera.interop;

import android.hardware.camera2.CaptureRequest;

import camera.impl.ImmutableOptions;
import camera.impl.MutableOptions;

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

    /** Builder: setCaptureRequestOption sets a capture request option. */
    public static final class Builder {
        public final MutableOptions options = MutableOptions.create();

        public <T> void setCaptureRequestOption(CaptureRequest.Key<T> key, T value) {
            options.insertOption(createOption(key), value);
        }
    }
}
