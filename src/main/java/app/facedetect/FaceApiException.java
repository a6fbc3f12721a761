/*
 * Checked exception that carries only an integer error code fixed at construction.
 */
package app.facedetect;

public final class FaceApiException extends Exception {
    public final int errorCode;

    public FaceApiException(int errorCode) {
        this.errorCode = errorCode;
    }
}
