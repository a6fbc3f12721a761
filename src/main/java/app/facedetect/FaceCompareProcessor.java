/*
 * Runs a face comparison through the native face core instead of over HTTP. process builds match
 * parameters from a ResultData, calls the core with command number 7, and turns the core's status
 * and payload into an ApiResponse, which FaceProcessing.parseMatchResponse converts back into a
 * ResultData. FaceProcessing.coreBusy is raised before the call and lowered after it returns. The
 * liveness, session and detect methods return null, and the only constructor fixes mode at 2, so
 * parseError takes its default branch.
 */
package app.facedetect;

import android.content.Context;

import org.json.JSONObject;

import app.dispatch.FaceSdk;
import detection.DetectResponse;
import faceapi.error.FaceAnalysisException;
import liveness.LivenessRequest;
import mlkit.common.TaggedWorker;
import params.DetectRequest;
import result.ResultData;
import results.CompletionResult;
import ui.model.SimpleOptions;

public final class FaceCompareProcessor extends BaseDetector implements RequestHandler, ComponentProvider, ResultTransformer
{
    /**
     * Set to 2 by the constructor; in this class only parseError reads it.
     */
    public final int mode;
    
    public FaceCompareProcessor() {
        this.mode = 2;
    }
    
    @Override
    public ResultData process(final ResultData resultData, final SimpleOptions simpleOptions) {
        final String params;
        try {
            params = TaggedWorker.buildMatchRequest(resultData, simpleOptions);
        }
        catch (FaceAnalysisException e) {
            // A failure while building the request skips the core and returns a ResultData that
            // holds only the error.
            final ResultData errorResult = new ResultData();
            errorResult.error = e;
            return errorResult;
        }
        // coreBusy is true from here until the call returns, whether or not the core is available.
        android.support.v4.media.FaceProcessing.coreBusy = true;
        final CoreResponse response;
        // When coreUnavailable() is true no call is made, and the result becomes the empty-response error with
        // code 9.
        if (android.support.v4.media.FaceProcessing.coreUnavailable()) {
            response = null;
        }
        else {
            final String command = "CompareFaces";
            FaceSdk.getInstance().logger.debug(String.format("Process params: %s for command %s", params, command));
            final long startMillis = System.currentTimeMillis();
            response = android.support.v4.media.FaceProcessing.faceCore().process(null, 7, null, params);
            final long endMillis = System.currentTimeMillis();
            FaceSdk.getInstance().logger.debug(String.format("Performance: process time %s ms for command %s", Long.valueOf(endMillis - startMillis), command));
            // The logged result is cut to 3000 characters, and a null response logs as "null".
            FaceSdk.getInstance().logger.debug(String.format("Result: %s", response != null && response.toString().length() > 3000 ? response.toString().substring(0, 3000) : response));
        }
        android.support.v4.media.FaceProcessing.coreBusy = false;
        final ApiResponse processed;
        // Status mapping: 5 gives CoreException 8, 0 parses the payload, and any other status
        // gives CoreException 9 with the status and payload in its message.
        if (response == null) {
            processed = new ApiResponse(null, new CoreException(9, "Empty core response object"));
        }
        else {
            final int status = response.status;
            if (status == 5) {
                processed = new ApiResponse(null, new CoreException(8, "something wrong with license"));
            }
            else if (status == 0) {
                final String body = response.payload;
                CoreException e = null;
                // With status 0, an empty payload gives code 3, unparseable JSON gives code 1, and
                // a reply that parseError rejects gives code 2; otherwise e stays null and the
                // payload counts as success.
                if (body == null || body.isEmpty()) {
                    e = new CoreException(3, "Empty core response");
                }
                else {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(body);
                    }
                    catch (Exception ex) {
                        FaceSdk.getInstance().logger.error(ex);
                        e = new CoreException(1, ex.getMessage());
                    }
                    if (jsonObject != null) {
                        final Exception parseError = this.parseError(jsonObject);
                        if (parseError != null) {
                            e = new CoreException(2, parseError.getMessage());
                            // This is the CoreException's own field, not Throwable's cause, so
                            // getCause() still returns null.
                            e.cause = parseError;
                        }
                    }
                }
                // The payload is passed on even when e is set, so parseMatchResponse gets both
                // body and error.
                processed = new ApiResponse(response.payload, e);
            }
            else {
                final CoreException coreException = new CoreException(9, "error code from core: " + response.status + " with response: " + response.payload);
                final String body = response.payload;
                // For a non-zero status, the payload is kept only when it is non-empty, and an
                // empty one becomes null.
                if (body == null || body.isEmpty()) {
                    processed = new ApiResponse(null, coreException);
                }
                else {
                    processed = new ApiResponse(response.payload, coreException);
                }
            }
        }
        return android.support.v4.media.FaceProcessing.parseMatchResponse(resultData, processed);
    }
    
    @Override
    public CompletionResult checkLiveness(final LivenessRequest livenessRequest) {
        // Does no work; callers get null.
        return null;
    }
    
    @Override
    public DetectResponse handleRequest(final DetectRequest detectRequest) {
        // Does no work; callers get null instead of a DetectResponse.
        return null;
    }
    
    @Override
    public ResultData createSession(final Context context, final LivenessSessionRequest sessionRequest) {
        // Does no work; callers get null instead of a session.
        return null;
    }
    
    @Override
    public Exception parseError(final JSONObject jsonObject) {
        switch (this.mode) {
            default: {
                Exception missingResults = null;
                // A reply with no results array gives FaceApiException 11, unless a non-zero code
                // replaces it with the kind from fromBackendCode.
                if (jsonObject.optJSONArray("results") == null) {
                    missingResults = new FaceApiException(11);
                }
                final int code = jsonObject.optInt("code");
                Exception error;
                if (code != 0) {
                    error = new FaceApiException(android.support.v4.media.FaceProcessing.fromBackendCode(code));
                }
                else {
                    error = missingResults;
                }
                return error;
            }
            // Modes 0 and 1 report no error for any reply.
            case 0:
            case 1: {
                return null;
            }
        }
    }
}
