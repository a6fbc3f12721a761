/*
 * Unlocks focus, drops pending reset-handler messages and posts a new ContinuousFocusResetTask to
 * the focus handler two seconds later. The task is stored so cancelFocusReset can remove it.
 */
package app.camera2;

/**
 * Schedules the continuous focus reset after a delay.
 */
public final class FocusResetScheduler implements Runnable {

    public final Camera2Preview fragment;

    public FocusResetScheduler(Camera2Preview fragment, boolean focused) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.focusLocked = false;
        fragment.resetHandler.removeCallbacksAndMessages(null);
        fragment.focusResetTask = new ContinuousFocusResetTask(fragment);
        fragment.focusHandler.postDelayed(fragment.focusResetTask, 2_000);
    }
}
