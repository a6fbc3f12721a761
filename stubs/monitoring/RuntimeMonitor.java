package monitoring;

import components.ComponentEntry;

/** Stand-in for Firebase's component monitor: sees each component as the runtime builds it. */
public interface RuntimeMonitor {
    ComponentEntry process(ComponentEntry entry);
}
