package app.dispatch;

import android.view.View;

import com.ralnevio.facesdk.LivenessCaptureActivity;

import app.camera.ViewListener;

import app.facedetect.LayoutHolder;

import facesdk.enums.ActionType;

import data.ResultData;

import observer.ViewCallback;

/**
 * Mode 0 closes the screen; any other mode retries.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final LivenessCaptureActivity activity;
    public final ViewCallback callback;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    LivenessCaptureActivity activity = this.activity;
                    ViewCallback callback = this.callback;
                    // The style observer is detached before closing, so customization changes stop
                    // reaching this screen.
                    FaceSdk.getInstance().getCustomization().getObservable().removeObserver(callback);
                    activity.closeScreen();
                    return;
                }
            default:
                {
                    LivenessCaptureActivity activity = this.activity;
                    ViewCallback callback = this.callback;
                    // Retry reports START, hides the retry layout (INVISIBLE, 4) and detaches the
                    // style observer.
                    LivenessCaptureActivity.v0(ActionType.START, activity.r0);
                    ((LayoutHolder) activity.viewBinding.startLayout).getRoot().setVisibility(4);
                    FaceSdk.getInstance().getCustomization().getObservable().removeObserver(callback);
                    ResultData pending = activity.B0;
                    // A pending result with a transaction id is resumed instead of recapturing,
                    // deferred through A0 when z0 is false. Without one, u0() starts a new
                    // capture.
                    if (pending != null && (String) pending.transactionId != null) {
                        activity.livenessProcessor.resultData = pending;
                        if (activity.z0) {
                            activity.q0();
                        } else {
                            activity.A0 = true;
                        }
                    } else {
                        activity.u0();
                    }
                    return;
                }
        }
    }

    public ButtonClickListener(LivenessCaptureActivity livenessCaptureActivity, ViewListener viewListener, int mode) {
        this.mode = mode;
        this.activity = livenessCaptureActivity;
        this.callback = viewListener;
    }
}
