/*
 * Click handler for camera-screen buttons: mode 0 asks the host listener to retry, and every other
 * mode toggles the light. Both log a warning instead when the fragment has no listener.
 */
package app.liveness.ui;

import android.view.View;

import app.dispatch.FaceSdk;

public final class UiClickListener implements View.OnClickListener {
    /**
     * 0 for retry; 1, as passed for the light button, or any other value toggles.
     */
    public final int mode;

    public final NotificationFragment fragment;

    public UiClickListener(NotificationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }



    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                BaseUiListener listener = fragment.listener;
                if (listener == null) {
                    FaceSdk.getInstance().logger.warn("BaseUiFragment#UiListener interface is not implemented in Activity");
                } else {
                    ((NotificationFragment.UiListener) listener).onRetry();
                }
                break;
            }
            default: {
                BaseUiListener listener = fragment.listener;
                if (listener == null) {
                    FaceSdk.getInstance().logger.warn("BaseUiFragment#UiListener interface is not implemented in Activity");
                } else {
                    // Example: isLightOn() true dispatches false, so DefaultUiFragment reports
                    // false and shows the light-off icon.
                    fragment.dispatchLightToggle(!((NotificationFragment.UiListener) listener).isLightOn());
                }
            }
        }
    }
}
