package tasks;

/** Stand-in for Google Play services' TaskCompletionSource: the producer's side of a task. */
public class TaskSource {
    public final PendingTask task = new PendingTask();

    public TaskSource() {
    }

    /** A source whose task is cancelled when the token is. */
    public TaskSource(CancellationSource token) {
        token.onCancel(task::cancel);
    }

    public void setResult(Object result) {
        if (!task.trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(Object result) {
        return task.trySetResult(result);
    }

    public void setException(Exception e) {
        if (!task.trySetException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
