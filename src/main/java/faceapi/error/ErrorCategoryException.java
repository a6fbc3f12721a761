/*
 * Checked exception that adds a category label to its constructor message. The label is chosen by
 * the index that EnumValueArrays.indexOf gives for the integer error code.
 */
package faceapi.error;

import android.support.v4.media.b_2;
import app.camera.EnumValueArrays;

public final class ErrorCategoryException extends Exception {
    public final int errorCode;

    public ErrorCategoryException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public final String getMessage() {
        String message;
        // Index 1 means no license, 5–6 environment, 7–17 subject and 18–23 unknown; 0, 2–4 and
        // anything else get "not defined". For example, a code whose index is 9 yields the
        // constructor message followed by ": Subject error". Each case builds the result from the
        // constructor message with its suffix appended.
        switch (EnumValueArrays.indexOf(this.errorCode)) {
            case 0:
            case 2:
            case 3:
            case 4:
            default:
                message = b_2.builder(super.getMessage()).append(": not defined").toString();
                break;
            case 1:
                message = b_2.builder(super.getMessage()).append(": No license").toString();
                break;
            case 5:
            case 6:
                message = b_2.builder(super.getMessage()).append(": Environment error").toString();
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                message = b_2.builder(super.getMessage()).append(": Subject error").toString();
                break;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                message = b_2.builder(super.getMessage()).append(": Unknown error").toString();
                break;
        }

        return message;
    }
}
