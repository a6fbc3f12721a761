/*
 * Posted by FocusResetScheduler on the focus handler. It clears focusResetTask first, so
 * cancelFocusReset has nothing left to remove, then restarts the preview.
 */
package app.camera2;

import z9.Logger;

/**
 * Restarts the preview so that continuous focus is reset.
 */
public final class ContinuousFocusResetTask implements Runnable {

    public final CameraFragment fragment;

    public ContinuousFocusResetTask(Camera2Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Logger.logDebug("Reset continuous focus");
        fragment.focusResetTask = null;
        fragment.restartPreview();
    }

}
