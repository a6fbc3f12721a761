package bridge;

import android.hardware.camera2.CaptureResult;

/**
 * Stand-in for the camera pipeline's capture-result checks: kind 0 waits until auto focus,
 * exposure and white balance have settled; kind 1 also waits for the torch to be on. A state the
 * device does not report counts as settled.
 */
public final class StateCheck {
    public final int kind;

    public StateCheck(int kind) {
        this.kind = kind;
    }

    public boolean check(CaptureResult result) {
        Integer af = result.get(CaptureResult.CONTROL_AF_STATE);
        Integer ae = result.get(CaptureResult.CONTROL_AE_STATE);
        Integer awb = result.get(CaptureResult.CONTROL_AWB_STATE);
        boolean focused = af == null
                || (af != CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN && af != CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN);
        boolean exposed = ae == null
                || ae == CaptureResult.CONTROL_AE_STATE_CONVERGED
                || ae == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED
                || ae == CaptureResult.CONTROL_AE_STATE_LOCKED;
        boolean balanced = awb == null
                || awb == CaptureResult.CONTROL_AWB_STATE_CONVERGED
                || awb == CaptureResult.CONTROL_AWB_STATE_LOCKED;
        if (kind == 1) {
            Integer flash = result.get(CaptureResult.FLASH_STATE);
            if (flash != null && flash != CaptureResult.FLASH_STATE_FIRED) {
                return false;
            }
        }
        return focused && exposed && balanced;
    }
}
