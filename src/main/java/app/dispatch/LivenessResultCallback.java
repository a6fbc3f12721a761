package app.dispatch;

import com.ralnevio.facesdk.LivenessCaptureActivity;

import app.facedetect.ResultListener;
import app.facedetect.Session;

import faceapi.error.CaptureException;

import data.ResultData;

import results.CompletionResult;

/**
 * Receives the liveness processor's result for one capture activity.
 */
public final class LivenessResultCallback implements ResultListener {
    public final LivenessCaptureActivity activity;

    @Override
    public final void onResult(ResultData resultData) {
        LivenessCaptureActivity activity = this.activity;
        CaptureException error = (CaptureException) resultData.error;
        // An error ends capture at once through z0, with only the exception set.
        if (error != null) {
            CompletionResult completionResult = new CompletionResult();
            completionResult.exception = error;
            activity.z0(completionResult);
        } else {
            String transactionId = (String) resultData.transactionId;
            // Registers a Session under the transaction id so that Session.find can locate it in
            // later callbacks.
            Session.sessions.add(new Session(transactionId));
            activity.livenessProcessor.resultData = resultData;
            if (FaceSdk.getInstance().storagePath != null) {
                FaceSdk.getInstance().logger.getClass();
            }
            // With z0 false, processing is deferred by setting A0; otherwise q0 runs now.
            if (!activity.z0) {
                activity.A0 = true;
            } else {
                activity.q0();
            }
        }
    }

    public LivenessResultCallback(LivenessCaptureActivity livenessCaptureActivity) {
        this.activity = livenessCaptureActivity;
    }
}
