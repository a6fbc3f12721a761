/*
 * Provides a lazily created singleton whose LooperHandler runs on a dedicated "MLHandler"
 * HandlerThread. submitTask runs a Callable on BackgroundExecutor and returns the task of a fresh
 * TaskSource.
 */
package mlkit.common;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;

import looper.LooperHandler;

import runnables.TaggedRunnable;

import tasks.PendingTask;
import tasks.TaskSource;

public final class MLHandlerHolder {
    public static MLHandlerHolder instance = null;
    public static final Object lock = new Object();
    public final LooperHandler handler;

    public static PendingTask submitTask(Callable callable) {
        TaskSource taskSource = new TaskSource();
        TaggedRunnable runnable = new TaggedRunnable(callable, 24, taskSource);
        BackgroundExecutor.INSTANCE.execute(runnable);
        return taskSource.task;
    }

    public MLHandlerHolder(Looper looper) {
        this.handler = new LooperHandler(looper);
    }

    public static MLHandlerHolder getInstance() {
        synchronized (lock) {
            if (instance == null) {
                HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                // The thread is started first because getLooper returns null for a thread that is
                // not alive. After start, getLooper waits until the looper is ready.
                handlerThread.start();
                instance = new MLHandlerHolder(handlerThread.getLooper());
            }
            return instance;
        }
    }
}
