package jobs;

/** Stand-in for the task scheduler's run conditions; Remote depends on a source that may persist. */
public final class TaskConditions {
    private TaskConditions() {
    }

    public interface Source {
        boolean isPersistent();
    }

    public static class Remote {
        public final Source source;

        public Remote(Source source) {
            this.source = source;
        }
    }
}
