package sync;

/** Stand-in for the transport runtime's SynchronizationGuard: runs a section exclusively. */
public interface SynchronizationGuard {
    interface CriticalSection {
        Object run();
    }

    Object runCritical(CriticalSection section);
}
