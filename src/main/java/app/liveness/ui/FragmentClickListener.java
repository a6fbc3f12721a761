/*
 * Click handler for the result-screen buttons. The mode chosen at construction picks the action,
 * and each action first checks that the fragment has a host listener, logging a warning when it
 * has none. Mode 0 restarts the liveness session on the host activity, mode 1 asks it to cancel,
 * and any other mode calls onClose.
 */
package app.liveness.ui;

import android.content.Context;
import android.view.View;

import app.dispatch.FaceSdk;
import app.dispatch.FaceSdkBase;
import facesdk.enums.ActionType;
import app.facedetect.LayoutHolder;

import com.moe.moemobileapp.R;
import com.ralnevio.facesdk.LivenessCaptureActivity;
import com.ralnevio.facesdk.view.FaceAreaView;

public final class FragmentClickListener implements View.OnClickListener {
    /**
     * 0 restarts, 1 cancels, anything else closes; BaseUiFragment.bindViews passes 0 and 1, and
     * both fragment bases pass 2 for exit.
     */
    public final int mode;
    public final UiListenerFragment fragment;

    @Override
    public final void onClick(View view) {
        // Default is listed first, but case order in the switch does not matter; 2 and every
        // unknown value reach it.
        switch (this.mode) {
            default: {
                BaseUiListener listener = fragment.listener;
                if (listener == null) {
                    FaceSdk.getInstance().logger.warn("BaseUiFragment#UiListener interface is not implemented in Activity");
                } else {
                    listener.onClose();
                }
                return;
            }
            case 1: {
                // Modes 0 and 1 cast the fragment to BaseUiFragment and the listener to
                // LivenessCaptureActivity, so they need that fragment type and that host activity.
                BaseUiFragment baseFragment = (BaseUiFragment) fragment;

                if (baseFragment.listener == null) {
                    FaceSdk.getInstance().logger.warn("BaseUiFragment#UiListener interface is not implemented in Activity");
                } else {
                    ((LivenessCaptureActivity) baseFragment.listener).onCancelButtonClick();
                }
                return;
            }
            case 0: {
                BaseUiFragment fragment = (BaseUiFragment) this.fragment;
                if (fragment.listener == null) {
                    FaceSdk.getInstance().logger.warn("BaseUiFragment#UiListener interface is not implemented in Activity");
                } else {
                    NotificationFragment.UiListener listener = fragment.listener;

                    LivenessCaptureActivity activity = (LivenessCaptureActivity) listener;
                    // Retry restarts in this order: report RETRY, reset videoStatus to 0, re-enable
                    // swap, clear the hint, show the preparing text, then call startDetection()
                    // and reset the layouts.
                    LivenessCaptureActivity.notifyClientStatus(ActionType.RETRY, activity.result);


                    FaceSdk.getInstance().logger.debug("Restart liveness session");
                    activity.videoStatus = 0;

                    View swapButton = activity.uiFragment.swapButton;
                    if (swapButton != null) {
                        swapButton.setEnabled(true);
                    }

                    ((FaceAreaView) activity.viewBinding.faceOverlay).resetState();
                    // Clears first so that setHintText below starts from an empty hint; on a plain
                    // TextView, clearHint hides the view and setHintText shows it again.
                    activity.uiFragment.clearHint();
                    NotificationFragment uiFragment = activity.uiFragment;
                    FaceSdk.getInstance();
                    Context applicationContext = activity.getApplicationContext();
                    uiFragment.setHintText(FaceSdkBase.getLocalizedString(applicationContext, activity.delegate, R.string.faceLivenessCameraLayoutPreparingService));

                    activity.startDetection();
                    activity.viewBinding.cameraFrameLayout.setVisibility(View.VISIBLE);
                    activity.viewBinding.uiFrameLayout.setVisibility(View.VISIBLE);
                    activity.viewBinding.uiCustomLayout.setVisibility(View.INVISIBLE);
                    LayoutHolder resultHolder = activity.viewBinding;
                    if (resultHolder != null) {
                        // Redraws the overlay after resetState so the cleared state is shown.
                        resultHolder.faceOverlay.invalidate();
                    }
                }
                return;
            }
        }
    }

    /**
     * Holds the fragment in a final field, so the fragment stays reachable for as long as this
     * listener is set on a view.
     */
    public FragmentClickListener(UiListenerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
