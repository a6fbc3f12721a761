/*
 * Wraps one CompletionResult. The four-argument constructor builds a new result from four sources:
 * message and status text from the given result, status and error from the holder's tag and value,
 * and the bitmaps and code passed in. It keeps only that new object, never the given result.
 */
package app.facedetect;

import android.graphics.Bitmap;

import camera.config.MultiTypeHolder;
import results.CompletionResult;
import faceapi.error.CaptureException;
import facesdk.enums.ResultStatus;

/**
 * kind 0 is built from a completion result, and kind 1 is an empty holder used while building.
 * getResult returns the same field for both.
 */
public final class LivenessCheckResult
{
    public final int kind;
    public CompletionResult result;
    
    /**
     * result stays null until it is assigned.
     */
    public LivenessCheckResult() {
        this.kind = 1;
    }
    
    /**
     * Reads fields by cast, so values of other runtime types throw ClassCastException. The code is
     * copied into a new CompletionResult along with the rest.
     */
    public LivenessCheckResult(final CompletionResult completionResult, final MultiTypeHolder multiTypeHolder, final Bitmap[] bitmaps, final Integer code) {
        this.kind = 0;
        // A temporary holder receives the new result, and getResult then hands that same object
        // over to this instance.
        final LivenessCheckResult building = new LivenessCheckResult();
        final String message = (String)completionResult.message;
        final String statusText = (String)completionResult.status;
        // Casting null yields null, so a null tag or value passes through; only a null
        // completionResult or holder throws NullPointerException.
        final ResultStatus status = (ResultStatus)multiTypeHolder.tag;
        final CaptureException error = (CaptureException)multiTypeHolder.value;
        final CompletionResult request = new CompletionResult();
        (building.result = request).message = message;
        request.code = code;
        request.statusText = statusText;
        request.bitmaps = bitmaps;
        request.status = status;
        request.exception = error;
        this.result = building.getResult();
    }
    
    public CompletionResult getResult() {
        switch (this.kind) {
            default: {
                return this.result;
            }
            case 0: {
                return this.result;
            }
        }
    }
}
