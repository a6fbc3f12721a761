package camera.config;

import android.hardware.camera2.CaptureRequest;

import camera.impl.CaptureConfig;
import camera.impl.ImmutableOptions;
import camera.impl.MutableOptions;
import camera.interop.Camera2Config;

import core.SurfaceHandle;

import java.util.ArrayList;

import z.TorchIsClosedAfterImageCapturingQuirk;

public final class FlashModeHelper {
    public final boolean torchClosedQuirkEnabled;

    /**
     * Set once, from whether the TorchIsClosedAfterImageCapturingQuirk exists.
     */
    public FlashModeHelper() {

        this.torchClosedQuirkEnabled = z.DeviceQuirks.get(TorchIsClosedAfterImageCapturingQuirk.class) != null;
    }

    /**
     * Copies the template, the surfaces and the existing options, then adds an option set with
     * FLASH_MODE 0 (OFF) after the original options.
     */
    public static CaptureConfig withFlashOff(CaptureConfig config) {
        CaptureConfig.Builder builder = new CaptureConfig.Builder();
        builder.templateType = config.templateType;
        for (SurfaceHandle surface : config.getSurfaces()) {
            builder.surfaces.add(surface);
        }
        builder.addImplementationOptions(config.getImplementationOptions());
        MutableOptions options = MutableOptions.create();
        options.insertOption(Camera2Config.createOption(CaptureRequest.FLASH_MODE), CaptureRequest.FLASH_MODE_OFF);
        builder.addImplementationOptions(new Camera2Config(ImmutableOptions.from(options)));
        return builder.build();
    }

    /**
     * Returns true only when the quirk is present, enabled is true and some request has FLASH_MODE 2
     * (TORCH). Requests without FLASH_MODE are skipped.
     */
    public final boolean isFlashRequested(ArrayList requests, boolean enabled) {
        if (this.torchClosedQuirkEnabled && enabled) {
            for (int i = 0; i < requests.size(); i++) {
                Integer flashMode = ((CaptureRequest) requests.get(i)).get(CaptureRequest.FLASH_MODE);
                if (flashMode != null && flashMode.intValue() == CaptureRequest.FLASH_MODE_TORCH) {
                    return true;
                }
            }
        }
        return false;
    }


}
