/*
 * Base for runners that put work on their own TaskQueue. runTask needs pendingCount above zero and
 * returns an already cancelled task when the caller's token is cancelled. Otherwise it submits a
 * GuardedCall through a CancellableExecutor tied to both the caller's token and a new internal
 * source, and returns that task.
 */
package mlkit.common;

import com.google.android.gms.common.internal.Preconditions;

import com.google.mlkit.common.sdkinternal.TaskQueue;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import tasks.CancellationSource;
import tasks.PendingTask;
import tasks.TaskSource;

public abstract class TaskRunner {
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final TaskQueue taskQueue = new TaskQueue();

    public final PendingTask runTask(Executor executor, Callable callable, CancellationSource token) {
        // Throws IllegalStateException when pendingCount is zero.
        Preconditions.checkState(this.pendingCount.get() > 0);
        // Nothing is queued for a token that is already cancelled.
        if (token.isCancelled()) {
            PendingTask task = new PendingTask();
            task.cancel();
            return task;
        }
        CancellationSource source = new CancellationSource(2);
        TaskSource taskSource = new TaskSource((CancellationSource) source.token);
        CancellableExecutor cancellableExecutor = new CancellableExecutor(executor, token, source, taskSource);
        this.taskQueue.submit(cancellableExecutor, new GuardedCall(this, token, source, callable, taskSource));
        return taskSource.task;
    }
}
