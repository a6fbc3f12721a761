/*
 * Routes clicks on the custom toolbar buttons of the liveness screen. A global listener set on the
 * SDK sees every click first. Then an Integer tag picks the action on the host. A view with no
 * tag, or a tag that is not an Integer, causes nothing further.
 */
package app.dispatch;

import android.view.View;

public final class ToolbarClickListener implements View.OnClickListener {
    public final LivenessBaseActivity host;

    @Override
    public final void onClick(View view) {
        // The global listener runs for every click, including tags 1001 to 1003, before the host
        // acts.
        if (FaceSdk.getInstance().globalClickListener != null) {
            FaceSdk.getInstance().globalClickListener.onClick(view);
        }
        if (view.getTag() instanceof Integer) {
            // Tags identify the custom buttons.
            switch ((Integer) view.getTag()) {
                // 1001 always closes. 1002 and 1003 forward to the swap or light button only
                // while detection runs (completed is false) and the button exists.
                case 1001:
                    host.onClose();
                    break;
                case 1002:
                    if (!host.completed) {
                        View primaryButton = host.uiFragment.swapButton;
                        if (primaryButton != null) {
                            // callOnClick runs the real button's own listener as if it had been
                            // tapped, so the custom button and the built-in one behave the same.
                            primaryButton.callOnClick();
                        }
                    }
                    break;
                case 1003:
                    if (!host.completed) {
                        View secondaryButton = host.uiFragment.lightButton;
                        if (secondaryButton != null) {
                            secondaryButton.callOnClick();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public ToolbarClickListener(LivenessBaseActivity livenessBaseActivity) {
        this.host = livenessBaseActivity;
    }
}
