package mlkit.common;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Stand-in for ML Kit's task queue: runs the enqueued tasks one at a time, in order. */
public class TaskQueue {
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean running;

    public void enqueue(Runnable task, Executor executor) {
        synchronized (queue) {
            queue.add(() -> {
                try {
                    task.run();
                } finally {
                    next(executor);
                }
            });
            if (running) {
                return;
            }
            running = true;
        }
        next(executor);
    }

    private void next(Executor executor) {
        Runnable task;
        synchronized (queue) {
            task = queue.poll();
            if (task == null) {
                running = false;
                return;
            }
        }
        executor.execute(task);
    }
}
