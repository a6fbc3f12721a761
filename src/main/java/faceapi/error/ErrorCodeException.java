/*
 * Checked exception pairing an AnalysisErrorCode with a message; CoreException falls back to this
 * message for its unlisted error codes.
 */
package faceapi.error;

import facesdk.enums.AnalysisErrorCode;

public final class ErrorCodeException extends Exception {
    public final AnalysisErrorCode errorCode;

    public ErrorCodeException(AnalysisErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
