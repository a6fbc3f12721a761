/*
 * The caller sets either content or errorMessage; successful is a separate flag that starts false
 * and is set from outside.
 */
package task;

/**
 * The outcome of one call of the persons service: the answer's text, or the message of what
 * failed.
 */
public final class TaskResult {
    public final String content;
    public final String errorMessage;
    public boolean successful;

    public TaskResult(String content, String errorMessage) {
        this.content = content;
        this.errorMessage = errorMessage;
    }

    public Exception getError() {
        // Builds a fresh Exception from the message on every call, so two calls never return the
        // same object; with no message the result is null.
        return errorMessage == null ? null : new Exception(errorMessage);
    }
}
