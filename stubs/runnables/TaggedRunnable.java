package runnables;

import java.util.concurrent.Callable;

import tasks.TaskSource;

/** Stand-in for ML Kit's task runnable: runs the callable and completes the source with its outcome. */
public class TaggedRunnable implements Runnable {
    public final Callable callable;
    public final int kind;
    public final TaskSource source;

    public TaggedRunnable(Callable callable, int kind, TaskSource source) {
        this.callable = callable;
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            source.setResult(callable.call());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
