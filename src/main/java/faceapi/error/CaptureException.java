/*
 * Checked exception whose getMessage turns an ErrorCode enum constant into readable text.
 * Constants are chosen by ordinal: some get fixed sentences, and two wrap the message given to the
 * constructor in parentheses. Indices 3, 7 and any unlisted ordinal return that message unchanged.
 * With the one-argument constructor that message is null.
 */
package faceapi.error;

import android.support.v4.media.b_2;
import facesdk.enums.ErrorCode;

public final class CaptureException extends Exception {
    /**
     * Public and never set by either constructor; it is not passed to Throwable, so getCause()
     * does not return it.
     */
    public ErrorCategoryException cause;
    public final ErrorCode errorCode;

    public CaptureException(ErrorCode errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public CaptureException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public final String getMessage() {
        StringBuilder builder;
        String message;
        // Ordinals follow the declaration order of ErrorCode, so reordering or inserting constants
        // in that enum shifts which text each code gets.
        switch (this.errorCode.ordinal()) {
            case 0:
                message = "FaceSDK Core is not initialized";
                break;
            case 1:
                builder = new StringBuilder("Service is missing a valid licence");
                builder.append('.');
                message = builder.toString();
                break;
            case 3:
            case 7:
            default:
                message = super.getMessage();
                break;
            case 4:
                message = "Cancelled by user.";
                break;
            case 5:
                builder = new StringBuilder("Face capture processing timeout");
                builder.append('.');
                message = builder.toString();
                break;
            case 6:
                // Liveness failures keep the constructor message as the detail inside the
                // parentheses.
                message = b_2.concat(new StringBuilder("Liveness check failed ("), super.getMessage(), ")");
                break;
            case 8:
                builder = new StringBuilder("Client application did enter the background");
                builder.append('.');
                message = builder.toString();
                break;
            case 9:
                message = "Context is null.";
                break;
            case 10:
                message = "In process already.";
                break;
            case 11:
                builder = new StringBuilder("Zoom is not supported by camera");
                builder.append('.');
                message = builder.toString();
                break;
            case 12:
                message = "Application does not have camera permission.";
                break;
            case 13:
                message = "Device has no available camera.";
                break;
            // Ordinal 2 is listed last but is matched only by its own value, so service-call
            // failures also put the constructor message in parentheses.
            case 2:
                message = b_2.concat(new StringBuilder("Face API Service call failed ("), super.getMessage(), ")");
                break;
        }

        return message;
    }
}
