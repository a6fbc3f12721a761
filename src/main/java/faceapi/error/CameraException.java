/*
 * Checked exception whose getMessage picks fixed text by the index that EnumValueArrays.indexOf
 * gives for its integer error code. Indices 3, 8 and any unlisted index return the base Exception
 * message. The only constructor passes no message, so that text is null.
 */
package faceapi.error;

import app.camera.EnumValueArrays;

public final class CameraException extends Exception {
    /**
     * Public and not final, so it can be changed after construction; getMessage reads it again on
     * each call.
     */
    public int errorCode;

    @Override
    public final String getMessage() {
        String message;
        // The case order differs from the index order; each case still matches only its own index.
        switch (EnumValueArrays.indexOf(this.errorCode)) {
            case 0:
                message = "Cancelled by user.";
                break;
            case 1:
                message = "Timeout";
                break;
            case 2:
                message = "FaceSDK Core is not initialized";
                break;
            case 3:
            default:
                message = super.getMessage();
                break;
            case 4:
                message = "Device has no available camera.";
                break;
            case 5:
                message = "Application does not have camera permission.";
                break;
            case 6:
                message = "In process already.";
                break;
            case 7:
                message = "Context is null.";
                break;
            case 8:
                message = super.getMessage();
        }

        return message;
    }

    public CameraException(int errorCode) {
        this.errorCode = errorCode;
    }
}
