package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/** Stand-in for Google Play services' task implementation: completes once, then runs its listeners. */
public class PendingTask extends Task {
    private final Object lock = new Object();
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private Object result;
    private Exception exception;

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Object getResult() {
        synchronized (lock) {
            checkComplete();
            if (canceled) {
                throw new CancellationException("The task was cancelled");
            }
            if (exception != null) {
                // A failed task throws IllegalStateException here, where the Play services task
                // throws RuntimeExecutionException, so code that catches that type will not see
                // this one.
                throw new IllegalStateException(exception);
            }
            return result;
        }
    }

    @Override
    public <X extends Throwable> Object getResultOrThrow(Class<X> type) throws X {
        synchronized (lock) {
            checkComplete();
            if (canceled) {
                throw new CancellationException("The task was cancelled");
            }
            if (type.isInstance(exception)) {
                throw type.cast(exception);
            }
            if (exception != null) {
                throw new IllegalStateException(exception);
            }
            return result;
        }
    }

    public boolean trySetResult(Object value) {
        return finish(value, null, false);
    }

    /**
     * A null exception is not rejected here, so the task completes as successful with a null
     * result; Play services throws on a null exception.
     */
    public boolean trySetException(Exception e) {
        return finish(null, e, false);
    }

    public boolean cancel() {
        return finish(null, null, true);
    }

    /** Runs the listener on the executor once this task completes (at once if it has). */
    public final void addListener(Executor executor, Runnable listener) {
        Runnable task = () -> executor.execute(listener);
        synchronized (lock) {
            if (!complete) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }

    /** Calls the listener on the executor with this task once it completes. */
    public PendingTask addOnCompleteListener(Executor executor, CompletionListener listener) {
        addListener(executor, () -> listener.onComplete(this));
        return this;
    }

    private void checkComplete() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
    }

    private boolean finish(Object value, Exception e, boolean cancel) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = cancel;
            result = value;
            exception = e;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }
}
