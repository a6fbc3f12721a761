package camera.config;

import android.hardware.camera2.CaptureRequest;

import camera.interop.Camera2Config;

import z.ImageCapturePixelHDRPlusQuirk;

public final class ZslRequestHelper {
    /**
     * Acts only when the ImageCapturePixelHDRPlusQuirk is present. Mode 0 enables ZSL, mode 1 disables it, and any
     * other mode leaves the builder untouched. CONTROL_ENABLE_ZSL exists from API 26.
     */
    public static void applyZslMode(int mode, Camera2Config.Builder builder) {

        if (z.DeviceQuirks.get(ImageCapturePixelHDRPlusQuirk.class) == null) return;

            CaptureRequest.Key<Boolean> key;
            Boolean enabled;
        switch (mode) {
            case 0:
                key = CaptureRequest.CONTROL_ENABLE_ZSL;
                enabled = Boolean.TRUE;
                builder.setCaptureRequestOption(key, enabled);
                break;
            case 1:
                key = CaptureRequest.CONTROL_ENABLE_ZSL;
                enabled = Boolean.FALSE;
                builder.setCaptureRequestOption(key, enabled);
                break;
        }
    }
}
