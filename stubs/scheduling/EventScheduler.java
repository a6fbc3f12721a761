package scheduling;

import java.util.Map;
import java.util.logging.Logger;

import backends.TransportBackend;
import storage.EventCleanup;
import sync.SynchronizationGuard;

/** Stand-in for the transport runtime's default scheduler: stores events, then schedules uploads. */
public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime");
    public final Map<String, TransportBackend> backends;
    public final EventCleanup eventStore;
    public final WorkScheduler workScheduler;
    public final SynchronizationGuard guard;

    public EventScheduler(Map<String, TransportBackend> backends, EventCleanup eventStore, WorkScheduler workScheduler) {
        this.backends = backends;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.guard = eventStore;
    }
}
