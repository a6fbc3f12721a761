package jobs;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import app.tasks.DispatchRunnable;

/** Stand-in for a task scheduler: queued requests run on idle slots; keys of submitted requests are held. */
public class TaskScheduler {
    public final Set<TaskSlot> idle = new HashSet<>();
    public final Set<TaskSlot> running = new HashSet<>();
    public final Set<Object> keys = new HashSet<>();
    public final ArrayDeque<TaskRequest> queue = new ArrayDeque<>();

    /** Starts the next queued request on the slot when the slot is idle. */
    public synchronized void schedule(TaskSlot slot) {
        if (!idle.contains(slot) || queue.isEmpty()) {
            return;
        }
        TaskRequest next = queue.poll();
        idle.remove(slot);
        running.add(slot);
        new DispatchRunnable(slot, 27, next).run();
    }
}
