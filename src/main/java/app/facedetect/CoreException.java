/*
 * Checked exception with a numeric code and a separate cause field, set after construction;
 * getCause() does not return that field.
 */
package app.facedetect;

public final class CoreException extends Exception
{
    public int code;
    public Exception cause;
    
    public CoreException(final int code, final String message) {
        super(message);
        this.code = code;
    }
}
