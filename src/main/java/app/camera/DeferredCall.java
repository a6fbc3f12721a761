/*
 * target, argA and argB are plain Objects cast according to kind, so the poster must pass the
 * matching types or run fails with ClassCastException. Any kind other than 21 or 22 takes the
 * default branch, which treats target as a FaceDetector. Only kind 21 leaves the main thread: it
 * runs the service call on a one-off executor and brings the outcome back through a main-looper
 * Handler.
 */
package app.camera;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.LivenessBaseActivity;
import app.dispatch.LivenessCallback;
import app.dispatch.LivenessTask;
import app.facedetect.DetectionResult;
import app.facedetect.FaceApiClient;
import app.facedetect.FaceDetector;
import app.facedetect.FaceHint;
import app.facedetect.LivenessCheckResult;

import com.ralnevio.facesdk.LivenessCaptureActivity;
import com.ralnevio.facesdk.view.FaceAreaView;

import liveness.LivenessRequest;

import result.ResultData;

import results.CompletionResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What a FaceDetector posts to the main thread, chosen by kind: 21 checks a finalized liveness
 * package with the service, 22 moves the overlay to a new processing stage, 23 shows a processed
 * frame's hints. 22 and 23 then let the detector take the next frame.
 */
public final class DeferredCall implements Runnable {
    public final Object target;
    public final Object argA;
    public final Object argB;
    public final int kind;

    public DeferredCall(Object target, Object argA, Object argB, int kind) {
        this.target = target;
        this.argA = argA;
        this.argB = argB;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 21: {
                LivenessCaptureActivity activity = (LivenessCaptureActivity) target;
                CompletionResult finalized = (CompletionResult) argA;
                ResultData liveness = (ResultData) argB;
                // A fresh client for each check, built from the session config; the 0 is passed
                // through as is.
                FaceApiClient client = new FaceApiClient(activity.faceSession.createConfig(), 0);
                // A null liveness result sends a null transaction id; the body and details always
                // come from the finalized package.
                LivenessRequest request = new LivenessRequest(liveness == null ? null : (String) liveness.transactionId,
                        (byte[]) finalized.body, (String) finalized.details);
                // Bound to the main looper, so the callback below runs on the main thread
                // whichever thread made the check.
                Handler handler = new Handler(Looper.getMainLooper());
                // A single-thread executor keeps the blocking checkLiveness call off the main
                // thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> {
                    CompletionResult result = client.checkLiveness(request);
                    // When the reply has no transaction id, the request's id is copied in, which
                    // may itself be null.
                    if (result.transactionId == null) {
                        result.transactionId = request.transactionId;
                    }
                    // The image is taken from the finalized package, not from the service reply.
                    result.image = finalized.image;
                    LivenessCheckResult checkResult = new LivenessCheckResult();
                    checkResult.result = result;
                    handler.post(() -> new LivenessCallback(activity, finalized).onResult(checkResult));
                });
                // shutdown only refuses new tasks; the check already submitted still runs to the
                // end, and then the thread stops.
                executor.shutdown();
                return;
            }
            case 22: {
                LivenessCaptureActivity activity = (LivenessCaptureActivity) target;
                ((FaceAreaView) activity.viewBinding.faceOverlay).setStage(((DetectionResult) argB).stage);
                // Posted rather than run inline, so the next step starts only after this callback
                // has returned.
                activity.mainHandler.post(new LivenessTask(activity, 6));
                return;
            }
            default: {
                FaceDetector detector = (FaceDetector) target;
                DetectionResult result = (DetectionResult) argA;
                LivenessBaseActivity activity = (LivenessBaseActivity) detector.callback;
                // A finished capture has dropped its callback.
                if (activity == null) {
                    return;
                }
                FaceAreaView overlay = (FaceAreaView) activity.viewBinding.faceOverlay;
                // Hold-still shows only for eFL_Message_HoldStill; every other hint clears it.
                overlay.setFaceHoldStill(result.hint == FaceHint.eFL_Message_HoldStill);
                // A NaN readiness leaves the previous progress on screen.
                if (!Float.isNaN(result.readiness)) {
                    overlay.setProgress(result.readiness);
                }
                // A liveness capture moves on through LivenessTask kind 6; any other activity
                // resumes the detector directly.
                if (activity instanceof LivenessCaptureActivity) {
                    activity.mainHandler.post(new LivenessTask((LivenessCaptureActivity) activity, 6));
                } else {
                    detector.resume();
                }
            }
        }
    }
}
