package components;

import monitoring.RuntimeMonitor;

/** Stand-in for Firebase's component defaults: the monitor that leaves components as they are. */
public final class ComponentDefaults {
    public static final RuntimeMonitor MONITOR = entry -> entry;

    private ComponentDefaults() {
    }
}
