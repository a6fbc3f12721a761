package camera.config;

import android.hardware.camera2.CaptureRequest;

import g0.f1_2;
import g0.j1_2;
import g0.k0_2;

import java.util.ArrayList;

import z.f0_2;

public final class FlashModeHelper {
    public final boolean flashAvailable;

    /**
     * Set once, from whether the z.f0_2 quirk exists.
     */
    public FlashModeHelper() {

        this.flashAvailable = z.k_2.a(f0_2.class) != null;
    }

    /**
     * Copies the template, the surfaces and the existing options, then adds an option set with
     * FLASH_MODE 0 (OFF) after the original options.
     */
    public static g0.f0_2 withFlashOff(g0.f0_2 config) {
        g0.f0_2.a_2 builder = new g0.f0_2.a_2();
        builder.c = config.c;
        for (k0_2 surface : config.b()) {
            builder.a.add(surface);
        }
        builder.c(config.b);
        f1_2 options = f1_2.Q();
        CaptureRequest.Key<Integer> key = CaptureRequest.FLASH_MODE;
        Integer num = 0;
        options.T(v.a_2.P(key), num);
        builder.c(new v.a_2(j1_2.P(options)));
        return builder.d();
    }

    /**
     * Returns true only when flash is available, enabled is true and some request has FLASH_MODE 2
     * (TORCH). Requests without FLASH_MODE are skipped.
     */
    public final boolean isFlashRequested(ArrayList arrayList, boolean enabled) {
        if (this.flashAvailable && enabled) {
            for (int i = 0; i < arrayList.size(); i++) {
                Integer num = (Integer) ((CaptureRequest) arrayList.get(i)).get(CaptureRequest.FLASH_MODE);
                if (num != null && num.intValue() == 2) {
                    return true;
                }
            }
        }
        return false;
    }


}
