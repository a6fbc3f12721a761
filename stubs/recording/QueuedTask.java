package recording;

import scheduling.EventScheduler;
import sync.SynchronizationGuard;
import transport.EventContext;
import transport.PreparedEvent;

/** Stand-in for the transport runtime's scheduling step: persists the event, then schedules its upload. */
public class QueuedTask implements SynchronizationGuard.CriticalSection {
    public final EventScheduler scheduler;
    public final EventContext context;
    public final PreparedEvent event;
    public final int kind;

    public QueuedTask(EventScheduler scheduler, EventContext context, PreparedEvent event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public Object run() {
        scheduler.eventStore.persist(context, event);
        scheduler.workScheduler.schedule(context, 1);
        return null;
    }
}
