package camera.config;

import android.hardware.camera2.CaptureRequest;

import z.t_2;

public final class ZslRequestHelper {
    /**
     * Acts only when the t_2 quirk is present. Mode 0 enables ZSL, mode 1 disables it, and any
     * other mode leaves the builder untouched. CONTROL_ENABLE_ZSL exists from API 26.
     */
    public static void applyZslMode(int mode, v.a_2.a_3 builder) {

        if (z.k_2.a(t_2.class) == null) return;

            CaptureRequest.Key<Boolean> key;
            Boolean enabled;
        switch (mode) {
            case 0:
                key = CaptureRequest.CONTROL_ENABLE_ZSL;
                enabled = Boolean.TRUE;
                builder.a(key, enabled);
                break;
            case 1:
                key = CaptureRequest.CONTROL_ENABLE_ZSL;
                enabled = Boolean.FALSE;
                builder.a(key, enabled);
                break;
        }
    }
}
