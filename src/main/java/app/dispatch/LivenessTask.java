package app.dispatch;

import android.widget.FrameLayout;

import com.moe.moemobileapp.R;
import com.ralnevio.facesdk.LivenessCaptureActivity;
import com.ralnevio.facesdk.view.FaceAreaView;

import app.facedetect.LayoutHolder;

/**
 * One Runnable for several liveness-screen actions, chosen by kind and always applied to the given
 * capture activity.
 */
public final class LivenessTask implements Runnable {
    public final int kind;
    public final LivenessCaptureActivity activity;

    @Override
    public final void run() {
        // Kinds 0, 4 and 5 behave alike. When s0() is true, the retry screen shows both the
        // environment and subject hints; otherwise the screen finishes with the stored result r0.
        // Kind 5 differs only in its log text.
        switch (kind) {
            case 0:
                {
                    LivenessCaptureActivity activity = this.activity;
                    if (activity.s0()) {
                        FaceSdk.getInstance().logger.d("Show result by application inactive");
                        activity.w0(new int[]{R.string.livenessRetry_text_environment, R.string.livenessRetry_text_subject});
                    } else {
                        activity.z0(activity.r0);
                    }
                    return;
                }
            case 1:
                {
                    LivenessCaptureActivity activity = this.activity;
                    // Kind 1 hands r0 straight to the client. notifyClient also clears busy and
                    // the stored callbacks.
                    FaceSdk.getInstance().notifyClient(activity.r0);
                    return;
                }
            case 2:
                {
                    LivenessCaptureActivity activity = this.activity;
                    // Kind 2 finishes with r0 without the s0() retry check.
                    activity.z0(activity.r0);
                    return;
                }
            case 3:
                {
                    LivenessCaptureActivity activity = this.activity;
                    // Kind 3 restarts capture: the camera and face frames become VISIBLE (0) and
                    // the progress frame INVISIBLE (4).
                    activity.P = 0;
                    activity.u0();
                    ((FrameLayout) activity.viewBinding.cameraFrameLayout).setVisibility(0);
                    ((FrameLayout) activity.viewBinding.uiFrameLayout).setVisibility(0);
                    ((FrameLayout) activity.viewBinding.uiCustomLayout).setVisibility(4);
                    LayoutHolder binding = activity.viewBinding;
                    if (binding != null) {
                        ((FaceAreaView) binding.faceOverlay).invalidate();
                    }
                    return;
                }
            case 4:
                {
                    LivenessCaptureActivity activity = this.activity;
                    if (activity.s0()) {
                        FaceSdk.getInstance().logger.d("Show result by application inactive");
                        activity.w0(new int[]{R.string.livenessRetry_text_environment, R.string.livenessRetry_text_subject});
                    } else {
                        activity.z0(activity.r0);
                    }
                    return;
                }
            case 5:
                {
                    LivenessCaptureActivity activity = this.activity;
                    if (activity.s0()) {
                        FaceSdk.getInstance().logger.d("Show result by timeout");
                        activity.w0(new int[]{R.string.livenessRetry_text_environment, R.string.livenessRetry_text_subject});
                    } else {
                        activity.z0(activity.r0);
                    }
                    return;
                }
            default:
                {
                    // Any other kind clears detectorBusy before resuming the liveness processor.
                    LivenessBaseActivity activity = this.activity;
                    activity.detectorBusy = false;
                    activity.livenessProcessor.resume();
                    return;
                }
        }
    }

    public LivenessTask(LivenessCaptureActivity livenessCaptureActivity, int kind) {
        this.kind = kind;
        this.activity = livenessCaptureActivity;
    }
}
