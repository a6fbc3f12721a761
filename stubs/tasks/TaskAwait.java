package tasks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/** Stand-in for Google Play services' Tasks.await: blocks until the task completes. */
public final class TaskAwait {
    private TaskAwait() {
    }

    /**
     * Unlike Tasks.await, this does not reject calls made on the main thread.
     */
    public static Object await(PendingTask task) throws ExecutionException, InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        task.addListener(Runnable::run, done::countDown);
        done.await();
        if (task.isCanceled()) {
            throw new java.util.concurrent.CancellationException("The task was cancelled");
        }
        if (task.getException() != null) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
