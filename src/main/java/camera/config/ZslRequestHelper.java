package camera.config;

import android.hardware.camera2.CaptureRequest;

import camera.interop.Camera2Config;

import z.ImageCapturePixelHDRPlusQuirk;

public final class ZslRequestHelper {
    /**
     * Acts only when the ImageCapturePixelHDRPlusQuirk is present. Mode 0 enables ZSL, mode 1
     * disables it, and any other mode leaves the builder untouched. CONTROL_ENABLE_ZSL exists from
     * API 26.
     */
    public static void applyZslMode(int mode, Camera2Config.Builder builder) {

        if (z.DeviceQuirks.get(ImageCapturePixelHDRPlusQuirk.class) == null) return;

        switch (mode) {
            case 0:
                builder.setCaptureRequestOption(CaptureRequest.CONTROL_ENABLE_ZSL, Boolean.TRUE);
                break;
            case 1:
                builder.setCaptureRequestOption(CaptureRequest.CONTROL_ENABLE_ZSL, Boolean.FALSE);
                break;
        }
    }
}
