/*
 * Handles the server's liveness verdict for one capture attempt. It first clears the session's
 * awaiting flag. Then, only when the session's video is ready, it sends the recorded video or
 * records the transaction in pendingVideos, and decides what the screen shows. A passed result or
 * a fatal error goes to notifyResults. A retryable failure goes to showFailedResults, with hint
 * strings picked from the error category. When the activity has already finished or the stored
 * result has no image, the case is only logged.
 */
package app.dispatch;

import android.content.pm.ActivityInfo;

import com.moe.moemobileapp.R;
import com.ralnevio.facesdk.LivenessCaptureActivity;

import app.facedetect.LivenessCheckListener;
import app.facedetect.LivenessCheckResult;
import app.facedetect.CoreCodeMap;
import app.facedetect.Session;

import facesdk.enums.ErrorCode;
import facesdk.enums.ResultStatus;

import faceapi.error.CaptureException;
import faceapi.error.ErrorCategoryException;

import app.camera.EnumValueArrays;

import z9.Logger;

import results.CompletionResult;

public final class LivenessCallback implements LivenessCheckListener {
    public final LivenessCaptureActivity activity;
    /**
     * The completion built for this attempt. Only its image field is read, to check that a
     * captured image exists.
     */
    public final CompletionResult result;

    @Override
    public final void onResult(LivenessCheckResult checkResult) {
        LivenessCaptureActivity activity = this.activity;
        CompletionResult result = this.result;
        FaceSdk.getInstance().logger.debug("Liveness api callback called");
        // Sessions are looked up by transaction id. A missing session skips the flag update.
        Session session = Session.getByToken((String) checkResult.getResult().transactionId);
        if (session != null) {
            session.awaitingResponse = false;
        }
        Session videoSession = Session.getByToken((String) checkResult.getResult().transactionId);
        // Nothing more happens unless a session exists and its videoReady flag is set. This second
        // lookup repeats the first one.
        if (videoSession == null ? false : videoSession.videoReady) {
            String transactionId = (String) checkResult.getResult().transactionId;
            // When pendingVideos already holds an entry for this transaction, it is sent now. Otherwise the
            // id is stored under itself.
            String pendingVideo = (String) activity.pendingVideos.get(transactionId);
            if (pendingVideo != null) {
                // The stored value is passed as the video argument, together with the activity's
                // encoder and current try id.
                activity.sendLivenessVideo(activity.encoder, pendingVideo, transactionId, activity.tryId);
            } else {
                activity.pendingVideos.put(transactionId, transactionId);
            }
            FaceSdk.getInstance().logger.debug("Ready to send video: " + transactionId);
            Logger logger;
            String message;
            if (activity.finished) {
                logger = FaceSdk.getInstance().logger;
                message = "Activity has already finished";
            } else {
                if ((String) result.image != null) {
                    // The server result replaces the activity's result before any branch, so
                    // notifyResults below and any other reader of activity.result see this
                    // verdict.
                    activity.result = checkResult.getResult();
                    if (activity.orientationLocked) {
                        // 4 is SCREEN_ORIENTATION_SENSOR, applied only when orientationLocked is set.
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    CompletionResult response = checkResult.result;
                    // Passed results and fatal errors are shown directly instead of offering a retry.
                    boolean showResult;
                    if ((ResultStatus) response.status != ResultStatus.PASSED) {
                        CaptureException exception = (CaptureException) response.exception;
                        if (exception != null) {
                            ErrorCode errorCode = exception.errorCode;
                            // Only API_CALL_FAILED and NO_LICENSE count as fatal. Any other code,
                            // or a failure with no exception, is treated as retryable.
                            showResult = errorCode == ErrorCode.API_CALL_FAILED || errorCode == ErrorCode.NO_LICENSE;
                        } else {
                            showResult = false;
                        }
                    } else {
                        showResult = true;
                    }
                    // When canRetry() is false the result is shown even for retryable failures.
                    if (showResult || !activity.canRetry()) {
                        activity.notifyResults(activity.result);
                        return;
                    }
                    CaptureException failure = (CaptureException) checkResult.result.exception;
                    // retryReasons stays null when there is no exception or no category, or when
                    // the mapped value falls outside 1 to 19. showFailedResults then receives null.
                    int[] retryReasons = null;
                    if (failure != null) {
                        ErrorCategoryException category = failure.cause;
                        if (category != null) {
                            int categoryCode = category.errorCode;
                            // Category code 1 shows both hints without consulting CoreCodeMap.
                            if (categoryCode != 1) {
                                // The category code is mapped through EnumValueArrays.indexOf into
                                // CoreCodeMap.cases. Results 1 to 2 give the environment hint, 3
                                // to 13 the subject hint, 14 to 19 both hints, and anything else
                                // none. For example, a mapped value of 7 shows only the subject
                                // hint.
                                switch (CoreCodeMap.cases[EnumValueArrays.indexOf(categoryCode)]) {
                                    case 1:
                                    case 2:
                                        retryReasons = new int[]{R.string.livenessRetry_text_environment};
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                        retryReasons = new int[]{R.string.livenessRetry_text_subject};
                                        break;
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                    case 18:
                                    case 19:
                                        retryReasons = new int[]{R.string.livenessRetry_text_environment,
                                                R.string.livenessRetry_text_subject};
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                retryReasons = new int[]{R.string.livenessRetry_text_environment,
                                        R.string.livenessRetry_text_subject};
                            }
                        }
                    }
                    // The retry screen is shown even when retryReasons is null.
                    activity.showFailedResults(retryReasons);
                    return;
                }
                logger = FaceSdk.getInstance().logger;
                message = "Base64 image is null";
            }
            // Reached only in the finished-activity and missing-image cases. Neither case notifies
            // the client here.
            logger.debug(message);
        }
    }

    public LivenessCallback(LivenessCaptureActivity livenessCaptureActivity, CompletionResult completionResult) {
        this.activity = livenessCaptureActivity;
        this.result = completionResult;
    }
}
