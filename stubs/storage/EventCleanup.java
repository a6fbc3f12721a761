package storage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sync.SynchronizationGuard;
import transport.TransportContext;

/**
 * Stand-in for the transport runtime's event store, kept in memory: events wait per context until
 * they are uploaded or grow too old.
 */
public class EventCleanup extends HealthMetricsLoader implements SynchronizationGuard {
    public static final String MESSAGE_TOO_OLD = "MESSAGE_TOO_OLD";
    public final long maxAgeMillis;
    private final Map<TransportContext, List<Persisted>> events = new LinkedHashMap<>();

    private static final class Persisted {
        final Object event;
        final long time = System.currentTimeMillis();

        Persisted(Object event) {
            this.event = event;
        }
    }

    public EventCleanup(long maxAgeMillis) {
        this.maxAgeMillis = maxAgeMillis;
    }

    public synchronized void persist(TransportContext context, Object event) {
        events.computeIfAbsent(context, c -> new ArrayList<>()).add(new Persisted(event));
    }

    /** The contexts that hold events. */
    public synchronized List<TransportContext> loadActiveContexts() {
        return new ArrayList<>(events.keySet());
    }

    /** Drops the events older than maxAgeMillis, counts them as too old, and returns how many. */
    public synchronized Integer cleanUp() {
        long oldest = System.currentTimeMillis() - maxAgeMillis;
        int dropped = 0;
        for (Iterator<List<Persisted>> it = events.values().iterator(); it.hasNext(); ) {
            List<Persisted> list = it.next();
            int before = list.size();
            list.removeIf(e -> e.time < oldest);
            dropped += before - list.size();
            if (list.isEmpty()) {
                it.remove();
            }
        }
        if (dropped > 0) {
            droppedEvents.merge(MESSAGE_TOO_OLD, (long) dropped, Long::sum);
        }
        return dropped;
    }

    @Override
    public synchronized Object runCritical(CriticalSection section) {
        return section.run();
    }
}
