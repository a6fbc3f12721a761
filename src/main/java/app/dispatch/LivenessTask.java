/*
 * Runs one deferred step on the liveness capture screen, chosen by kind. Kinds 0, 2, 4 and 5
 * finish or offer a retry using the activity's stored result. Kind 1 reports that result straight
 * to the client through the SDK singleton. Kind 3 restarts detection and restores the camera and
 * overlay views. Any other kind clears detectorBusy and resumes the face detector.
 */
package app.dispatch;

import android.view.View;

import com.moe.moemobileapp.R;
import com.ralnevio.facesdk.LivenessCaptureActivity;
import com.ralnevio.facesdk.view.FaceAreaView;

import app.facedetect.LayoutHolder;

public final class LivenessTask implements Runnable {
    public final int kind;
    public final LivenessCaptureActivity activity;

    @Override
    public final void run() {
        // Kinds 0, 4 and 5 behave alike. When canRetry() is true, the retry screen shows both the
        // environment and subject hints; otherwise the screen finishes with the stored result.
        // Kind 5 differs only in its log text.
        switch (kind) {
            case 0:
                {
                    LivenessCaptureActivity activity = this.activity;
                    if (activity.canRetry()) {
                        FaceSdk.getInstance().logger.debug("Show result by application inactive");
                        // A fixed pair of hints is used here, whereas LivenessCallback picks hints
                        // from the error category.
                        activity.showFailedResults(new int[]{R.string.livenessRetry_text_environment, R.string.livenessRetry_text_subject});
                    } else {
                        activity.notifyResults(activity.result);
                    }
                    return;
                }
            case 1:
                {
                    LivenessCaptureActivity activity = this.activity;
                    // Kind 1 hands the result straight to the client. notifyClient also clears busy and
                    // the stored callbacks.
                    FaceSdk.getInstance().notifyClient(activity.result);
                    return;
                }
            case 2:
                {
                    LivenessCaptureActivity activity = this.activity;
                    // Kind 2 finishes with the result without the canRetry() check.
                    activity.notifyResults(activity.result);
                    return;
                }
            case 3:
                {
                    LivenessCaptureActivity activity = this.activity;
                    // The steps run in this order: the video state is reset, detection restarts,
                    // the camera and UI frames are shown, the custom layout is hidden, and then
                    // the overlay is redrawn.
                    activity.videoStatus = 0;
                    activity.startDetection();
                    activity.viewBinding.cameraFrameLayout.setVisibility(View.VISIBLE);
                    activity.viewBinding.uiFrameLayout.setVisibility(View.VISIBLE);
                    activity.viewBinding.uiCustomLayout.setVisibility(View.INVISIBLE);
                    LayoutHolder binding = activity.viewBinding;
                    if (binding != null) {
                        ((FaceAreaView) binding.faceOverlay).invalidate();
                    }
                    return;
                }
            case 4:
                {
                    LivenessCaptureActivity activity = this.activity;
                    if (activity.canRetry()) {
                        FaceSdk.getInstance().logger.debug("Show result by application inactive");
                        activity.showFailedResults(new int[]{R.string.livenessRetry_text_environment, R.string.livenessRetry_text_subject});
                    } else {
                        activity.notifyResults(activity.result);
                    }
                    return;
                }
            case 5:
                {
                    LivenessCaptureActivity activity = this.activity;
                    if (activity.canRetry()) {
                        // Kind 5 is the timeout path, as its log text shows. Kinds 0 and 4 log
                        // inactivity instead.
                        FaceSdk.getInstance().logger.debug("Show result by timeout");
                        activity.showFailedResults(new int[]{R.string.livenessRetry_text_environment, R.string.livenessRetry_text_subject});
                    } else {
                        activity.notifyResults(activity.result);
                    }
                    return;
                }
            default:
                {
                    // Every kind above 5, and any negative kind, lands here. detectorBusy is
                    // cleared before the detector is resumed.
                    LivenessBaseActivity activity = this.activity;
                    activity.detectorBusy = false;
                    activity.faceDetector.resume();
                    return;
                }
        }
    }

    public LivenessTask(LivenessCaptureActivity livenessCaptureActivity, int kind) {
        this.kind = kind;
        this.activity = livenessCaptureActivity;
    }
}
