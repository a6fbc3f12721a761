package mlkit.common;

import java.util.concurrent.Callable;

import tasks.CancellationSource;
import tasks.TaskSource;

/**
 * Stand-in for ML Kit's guarded call: runs the callable unless cancelled, and completes the task
 * with its result or failure; a cancellation seen at any step cancels the task instead.
 */
public class GuardedCall implements Runnable {
    public final TaskRunner runner;
    public final CancellationSource token;
    public final CancellationSource source;
    public final Callable callable;
    public final TaskSource taskSource;

    public GuardedCall(TaskRunner runner, CancellationSource token, CancellationSource source, Callable callable, TaskSource taskSource) {
        this.runner = runner;
        this.token = token;
        this.source = source;
        this.callable = callable;
        this.taskSource = taskSource;
    }

    @Override
    public void run() {
        if (token.isCancelled()) {
            source.cancel();
            return;
        }
        try {
            Object result = callable.call();
            if (token.isCancelled()) {
                source.cancel();
            } else {
                taskSource.setResult(result);
            }
        } catch (Exception e) {
            if (token.isCancelled()) {
                source.cancel();
            } else {
                taskSource.setException(e);
            }
        }
    }
}
