package camera.config;

import android.util.Size;

import z.b0_2;

public final class Defaults {
    /**
     * 320 by 240, shared by every instance.
     */
    public static final Size defaultSize = new Size(320, 240);
    public final b0_2 cameraConfig;
    public static final j0.d_2 defaultOptions = new j0.d_2(false);

    public Defaults() {
        this.cameraConfig = z.DeviceQuirks.get(b0_2.class);
    }

}
