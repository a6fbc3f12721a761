/*
 * A field bag filled by several producers: each constructor sets one field, and fromJson sets
 * status, transactionId and tag from a service answer, leaving every other field null.
 */
package results;

import facesdk.enums.ResultStatus;

import faceapi.error.CaptureException;

import org.json.JSONObject;

/**
 * The liveness result handed to onLivenessResult: status (ResultStatus), exception
 * (CaptureException), tag, transactionId and image (base64 JPEG). The same model carries the
 * finalized package on its way to the liveness check (image, info, details, body) and the fields
 * LivenessCheckResult copies. Fields are Object-typed; readers cast.
 */
public final class CompletionResult {
    public int kind;
    public Object status;
    public Object exception;
    public Object tag;
    public Object transactionId;
    public Object image;
    public Object info;
    public Object details;
    public Object body;
    public Object message;
    public Object code;
    public Object statusText;
    public Object bitmaps;

    public CompletionResult() {
    }

    public CompletionResult(int kind) {
        this.kind = kind;
    }

    public CompletionResult(CaptureException exception) {
        this.exception = exception;
    }

    /**
     * Reads the liveness service's verdict: status 0 is PASSED and any other value UNKNOWN.
     */
    public static CompletionResult fromJson(JSONObject json) {
        CompletionResult result = new CompletionResult();
        // A missing status falls back to 1 and so reads as UNKNOWN: {"status":0} gives PASSED,
        // while {"status":2} or {} gives UNKNOWN.
        result.status = json.optInt("status", 1) == 0 ? ResultStatus.PASSED : ResultStatus.UNKNOWN;
        // optString with a null fallback leaves transactionId and tag null when they are absent.
        result.transactionId = json.optString("transactionId", null);
        result.tag = json.optString("tag", null);
        return result;
    }
}
