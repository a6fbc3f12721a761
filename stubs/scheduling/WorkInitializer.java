package scheduling;

import storage.EventCleanup;

/** Stand-in for the transport runtime's WorkInitializer: reschedules the stored contexts at start. */
public class WorkInitializer {
    public final EventCleanup eventStore;
    public final WorkScheduler scheduler;

    public WorkInitializer(EventCleanup eventStore, WorkScheduler scheduler) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }
}
