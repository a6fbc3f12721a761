package scheduling;

import transport.TransportContext;

/** Stand-in for the transport runtime's WorkScheduler: schedules an upload for a context. */
public interface WorkScheduler {
    void schedule(TransportContext context, int attempt);
}
