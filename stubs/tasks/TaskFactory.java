package tasks;

/** Stand-in for Google Play services' Tasks: tasks that already have their outcome. */
public final class TaskFactory {
    private TaskFactory() {
    }

    public static PendingTask completed(Object result) {
        PendingTask task = new PendingTask();
        task.trySetResult(result);
        return task;
    }

    public static PendingTask failed(Exception e) {
        PendingTask task = new PendingTask();
        task.trySetException(e);
        return task;
    }
}
