package jobs;

/** Stand-in for a scheduled task: its action, its run condition (or null) and its key (or null). */
public class TaskRequest {
    public final Runnable action;
    public final Object condition;
    private final Object key;

    public TaskRequest(Runnable action, Object condition, Object key) {
        this.action = action;
        this.condition = condition;
        this.key = key;
    }

    public Object key() {
        return key;
    }
}
