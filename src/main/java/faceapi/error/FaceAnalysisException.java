/*
 * Checked exception for face analysis that maps an integer error code, through
 * EnumValueArrays.indexOf, to fixed text. Index 5 and any unlisted index return the base message.
 * The constructor calls super() with no text, so that message is null. It also holds an
 * ErrorDetail that the message never uses.
 */
package faceapi.error;

import app.camera.EnumValueArrays;
import errors.ErrorDetail;

public final class FaceAnalysisException extends Exception {
    /**
     * Stored for callers to read; getMessage ignores it.
     */
    public final ErrorDetail detail;
    public final int errorCode;

    @Override
    public final String getMessage() {
        String message;
        // Index 0 covers an empty image and 1 a missing face, followed by landmark, aligner and
        // descriptor failures. Indices 6–8 cover the service call, the match check and the
        // license.
        switch (EnumValueArrays.indexOf(this.errorCode)) {
            case 0:
                message = "Image is empty.";
                break;
            case 1:
                message = "Face not detected on image.";
                break;
            case 2:
                message = "Failed to detect landmarks.";
                break;
            case 3:
                message = "Aligner failed.";
                break;
            case 4:
                message = "Failed to extract descriptor.";
                break;
            case 5:
            default:
                message = super.getMessage();
                break;
            case 6:
                message = "Face API Service call failed.";
                break;
            case 7:
                message = "MatchFaces check failed.";
                break;
            case 8:
                message = "Invalid license.";
        }

        return message;
    }

    public FaceAnalysisException(int errorCode, ErrorDetail detail) {
        super();
        this.errorCode = errorCode;
        this.detail = detail;
    }
}
