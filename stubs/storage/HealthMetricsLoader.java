package storage;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the transport runtime's client health metrics store: counts of dropped events. */
public class HealthMetricsLoader {
    protected final Map<String, Long> droppedEvents = new HashMap<>();

    /** A copy of the counts, by reason. */
    public synchronized Map<String, Long> load() {
        return new HashMap<>(droppedEvents);
    }

    public synchronized void resetMetrics() {
        droppedEvents.clear();
    }
}
