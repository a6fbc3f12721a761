/*
 * Checked exception that carries an integer error code; the no-argument constructor sets the code
 * to 6.
 */
package faceapi.error;

public final class BaseFaceException extends Exception {
    public final int errorCode;

    public BaseFaceException() {
        this.errorCode = 6;
    }

    public BaseFaceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
