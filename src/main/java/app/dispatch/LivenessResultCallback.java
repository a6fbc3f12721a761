/*
 * Receives the result of starting a liveness transaction. An error ends capture right away.
 * Otherwise it registers a new Session for the transaction id and gives the data to the face
 * detector as pending liveness before set-up runs.
 */
package app.dispatch;

import com.ralnevio.facesdk.LivenessCaptureActivity;

import app.facedetect.ResultCallback;
import app.facedetect.Session;

import faceapi.error.CaptureException;

import result.ResultData;

import results.CompletionResult;

public final class LivenessResultCallback implements ResultCallback {
    public final LivenessCaptureActivity activity;

    @Override
    public final void onResult(ResultData resultData) {
        LivenessCaptureActivity activity = this.activity;
        CaptureException error = (CaptureException) resultData.error;
        // An error ends capture at once through notifyResults, with only the exception set.
        if (error != null) {
            CompletionResult completionResult = new CompletionResult();
            completionResult.exception = error;
            activity.notifyResults(completionResult);
        } else {
            String transactionId = (String) resultData.transactionId;
            // The Session is added before set-up, so later lookups by transaction id, such as
            // those in LivenessCallback, can find it.
            Session.sessions.add(new Session(transactionId));
            activity.faceDetector.pendingLiveness = resultData;
            if (FaceSdk.getInstance().storagePath != null) {
                FaceSdk.getInstance().logger.getClass();
            }
            // Before the camera has focused, set-up is deferred by setting pendingSetUp; otherwise it runs now.
            if (!activity.cameraFocused) {
                activity.pendingSetUp = true;
            } else {
                activity.setUpDefaults();
            }
        }
    }

    public LivenessResultCallback(LivenessCaptureActivity livenessCaptureActivity) {
        this.activity = livenessCaptureActivity;
    }
}
