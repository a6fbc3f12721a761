/*
 * Handles the buttons of the liveness start screen, chosen by mode. Mode 0 stops observing styles
 * and closes the activity. Any other mode reports START to the client, hides the start layout and
 * stops observing styles. It then either resumes a pending result that has a transaction id or
 * begins a new detection.
 */
package app.dispatch;

import android.view.View;

import com.ralnevio.facesdk.LivenessCaptureActivity;

import app.camera.ViewListener;

import facesdk.enums.ActionType;

import result.ResultData;

import androidx.lifecycle.Observer;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final LivenessCaptureActivity activity;
    /**
     * This is the observer registered on the customization styles. Both modes remove it, so the
     * activity gets no more style updates after either click.
     */
    public final Observer<Object> callback;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    LivenessCaptureActivity activity = this.activity;
                    Observer<Object> callback = this.callback;
                    FaceSdk.getInstance().getCustomization().getStyles().removeObserver(callback);
                    activity.onClose();
                    return;
                }
            default:
                {
                    LivenessCaptureActivity activity = this.activity;
                    Observer<Object> callback = this.callback;
                    // The client is told of START before any detection state changes, and receives
                    // the activity's current result.
                    LivenessCaptureActivity.notifyClientStatus(ActionType.START, activity.result);
                    activity.viewBinding.startLayout.getRoot().setVisibility(View.INVISIBLE);
                    FaceSdk.getInstance().getCustomization().getStyles().removeObserver(callback);
                    ResultData pending = activity.startModel;
                    // A pending result with a transaction id is resumed instead of recapturing,
                    // deferred until the camera has focused. Without one, a new capture starts.
                    if (pending != null && pending.transactionId != null) {
                        activity.faceDetector.pendingLiveness = pending;
                        if (activity.cameraFocused) {
                            // setUpDefaults is called here only if focus has already happened.
                            // Otherwise only pendingSetUp is set.
                            activity.setUpDefaults();
                        } else {
                            activity.pendingSetUp = true;
                        }
                    } else {
                        activity.startDetection();
                    }
                    return;
                }
        }
    }

    /**
     * The ViewListener is stored as the observer to remove. Mode 0 selects close, and any other
     * value selects start.
     */
    public ButtonClickListener(LivenessCaptureActivity livenessCaptureActivity, ViewListener viewListener, int mode) {
        this.mode = mode;
        this.activity = livenessCaptureActivity;
        this.callback = viewListener;
    }
}
