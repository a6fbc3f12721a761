/*
 * Checked exception that maps an integer error code, through EnumValueArrays.indexOf, to fixed
 * text. For index 3 and any unlisted index, the text comes from an attached ErrorCodeException if
 * one is present. Otherwise it comes from the base Exception message, which neither constructor
 * sets.
 */
package faceapi.error;

import app.camera.EnumValueArrays;

public final class CoreException extends Exception {
    /**
     * Kept in its own field rather than passed to Throwable, so getCause() does not see it; only
     * getMessage reads it.
     */
    public ErrorCodeException cause;
    public int errorCode;

    public CoreException(int errorCode) {
        this.errorCode = errorCode;
    }

    public CoreException(int errorCode, ErrorCodeException cause) {
        this(errorCode);
        this.cause = cause;
    }

    @Override
    public final String getMessage() {
        String message;
        switch (EnumValueArrays.indexOf(this.errorCode)) {
            case 0:
                message = "In process already.";
                break;
            case 1:
                message = "FaceSDK core is missing";
                break;
            case 2:
                message = "FaceSDK internal error";
                break;
            case 3:
            default:
                // Reads the field into a local, then checks it for null before using it.
                ErrorCodeException cause = this.cause;
                if (cause != null) {
                    message = cause.getMessage();
                } else {
                    message = super.getMessage();
                }
                break;
            case 4:
                message = "Offline match mode unavailable.";
                break;
            case 5:
                message = "Context is null.";
        }

        return message;
    }
}
