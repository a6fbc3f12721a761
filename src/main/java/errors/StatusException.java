/*
 * Keeps the service's status code beside the message, which getMessage returns.
 */
package errors;

/**
 * An error the service reported by status_code, with its message.
 */
public final class StatusException extends Exception {
    public final int code;

    public StatusException(int code, String message) {
        super(message);
        this.code = code;
    }
}
