/*
 * Mutable pair that a failing request fills with a code and optional detail.
 */
package async;

/**
 * A failed request's outcome: its code and data (an errors.ErrorDetail or null).
 */
public final class Outcome {
    public int code;
    public Object data;
}
