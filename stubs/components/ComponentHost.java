package components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import monitoring.RuntimeMonitor;

/** Stand-in for Firebase's component runtime: builds each registered component once, on demand. */
public class ComponentHost implements ComponentContainer {
    public final Executor executor;
    private final Map<Class<?>, ComponentEntry> entries = new HashMap<>();
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public ComponentHost(Executor executor, List<ComponentRegistrar> registrars, List<ComponentEntry> components, RuntimeMonitor monitor) {
        this.executor = executor;
        List<ComponentEntry> all = new ArrayList<>(components);
        for (ComponentRegistrar registrar : registrars) {
            all.addAll(registrar.getComponents());
        }
        for (ComponentEntry entry : all) {
            ComponentEntry processed = monitor.process(entry);
            // A later entry for the same type replaces an earlier one here; Firebase's runtime
            // rejects two components that provide one type.
            entries.put(processed.type, processed);
        }
    }

    /** Builds every component now when eager, else each on first get. */
    public void initialize(boolean eager) {
        if (eager) {
            for (Class<?> type : new ArrayList<>(entries.keySet())) {
                get(type);
            }
        }
    }

    /** The component of that type, or null when none is registered. */
    @Override
    public synchronized <T> T get(Class<T> type) {
        if (!instances.containsKey(type)) {
            ComponentEntry entry = entries.get(type);
            if (entry == null) {
                return null;
            }
            instances.put(type, entry.factory.getValue(this));
        }
        return type.cast(instances.get(type));
    }
}
