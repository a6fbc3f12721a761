package mlkit.common;

import java.util.concurrent.Executor;

import tasks.CancellationSource;
import tasks.TaskSource;

/**
 * Stand-in for ML Kit's guarded executor: a task the executor refuses cancels the work when it was
 * cancelled already, and fails it otherwise.
 */
public class CancellableExecutor implements Executor {
    public final Executor executor;
    public final CancellationSource token;
    public final CancellationSource source;
    public final TaskSource taskSource;

    public CancellableExecutor(Executor executor, CancellationSource token, CancellationSource source, TaskSource taskSource) {
        this.executor = executor;
        this.token = token;
        this.source = source;
        this.taskSource = taskSource;
    }

    @Override
    public void execute(Runnable command) {
        try {
            executor.execute(command);
        } catch (RuntimeException e) {
            if (token.isCancelled()) {
                source.cancel();
            } else {
                taskSource.setException(e);
            }
            throw e;
        }
    }
}
