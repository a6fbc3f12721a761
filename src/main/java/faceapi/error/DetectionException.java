/*
 * Checked exception for face detection that maps an integer error code, through
 * EnumValueArrays.indexOf, to fixed text. Indices 0, 7 and any unlisted index return the
 * constructor message unchanged, and index 8 puts a fixed prefix before it. The no-argument
 * constructor uses code 7 and leaves the message null. A BaseFaceException can be attached as its
 * cause.
 */
package faceapi.error;

import app.camera.EnumValueArrays;

public final class DetectionException extends Exception {
    /**
     * Set only by the three-argument constructor and not passed to Throwable, so getCause() does
     * not return it.
     */
    public BaseFaceException cause;
    public final int errorCode;

    public DetectionException() {
        // Code 7 goes through indexOf like any other code; the message stays null.
        this.errorCode = 7;
    }

    public DetectionException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DetectionException(int errorCode, String message, BaseFaceException cause) {
        super(message);
        this.errorCode = errorCode;
        this.cause = cause;
    }

    @Override
    public final String getMessage() {
        String message;
        switch (EnumValueArrays.indexOf(this.errorCode)) {
            case 0:
                message = super.getMessage();
                break;
            case 1:
                message = "No faces are detected, most probably, the image does not contain faces.";
                break;
            case 2:
                message = "There is no license.";
                break;
            case 3:
                message = "The library is not initialized.";
                break;
            case 4:
                message = "The command is not supported.";
                break;
            case 5:
                message = "The request is formed incorrectly.";
                break;
            case 6:
                message = "DetectFaces check failed.";
                break;
            case 7:
                message = super.getMessage();
                break;
            case 8:
                // String concatenation turns a null constructor message into the text "null" after
                // the prefix.
                message = "Face API Service call failed: " + super.getMessage();
                break;
            default:
                message = super.getMessage();
        }

        return message;
    }
}
