/*
 * Checked exception carrying an integer error code with a message and, in one constructor, a
 * cause. Both constructors call super before checking the message, and Preconditions.checkNotEmpty
 * then rejects an empty message, so construction fails.
 */
package exception;

import com.google.android.gms.common.internal.Preconditions;

public final class ValidationException extends Exception
{
    /**
     * Constructs a ValidationException with the specified error code, cause and error
     * message.
     */
    public ValidationException(
            final int errorCode,
            final String errorMessage,
            final Exception cause) {
        super(errorMessage, cause);
        Preconditions.checkNotEmpty(errorMessage, "Provided message must not be empty.");
        this.errorCode = errorCode;
    }

    public final int errorCode;

    public ValidationException(String errorMessage, int code) {
        super(errorMessage);
        Preconditions.checkNotEmpty(errorMessage, "Provided message must not be empty.");
        errorCode = code;
    }
}
