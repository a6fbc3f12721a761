package v;

import android.hardware.camera2.CaptureRequest;

import camera.interop.Camera2Config;

import g0.f1_2;
import g0.j1_2;

/** Stand-in for the camera's camera2 option set: P(key) is the option that sets key on a capture request. */
public class a_2 extends j1_2 {
    public a_2(j1_2 source) {
        super(source.options);
    }

    public static String P(CaptureRequest.Key<?> key) {
        return Camera2Config.createOption(key);
    }

    /** Builder: a(key, value) sets a capture request option. */
    public static class a_3 {
        public final f1_2 options = f1_2.Q();

        public <T> void a(CaptureRequest.Key<T> key, T value) {
            options.T(P(key), value);
        }
    }
}
