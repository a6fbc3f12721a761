/*
 * Two constructors take the same values in opposite order, and the (int, String) one forwards to
 * the other.
 */
package errors;

/**
 * What went wrong in a face analysis: a message and a code (a backend error code, or 3 for an
 * error of the SDK's own).
 */
public final class ErrorDetail {
    public final String message;
    public final int code;

    public ErrorDetail(String message, int code) {
        this.message = message;
        this.code = code;
    }

    /**
     * Example: new ErrorDetail(3, msg) sets the same fields as new ErrorDetail(msg, 3).
     */
    public ErrorDetail(int code, String message) {
        this(message, code);
    }
}
