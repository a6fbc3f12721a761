package tasks;

/**
 * Stand-in for Google Play services' Continuation and SuccessContinuation: a continuation
 * implements the one form it is chained with.
 */
public interface Continuation {
    /** Runs after the task completes, with the task; returns the next task's result. */
    default Object fetchToken(Task task) {
        throw new UnsupportedOperationException();
    }

    /** Runs after the task succeeds, with its result; returns the next task. */
    default PendingTask getTask(Object result) {
        throw new UnsupportedOperationException();
    }
}
