package jobs;

/** Stand-in for a task scheduler's slot: the request it runs and what runs when one starts. */
public class TaskSlot {
    public TaskRequest request;
    public final Runnable onStart;

    public TaskSlot(Runnable onStart) {
        this.onStart = onStart;
    }
}
