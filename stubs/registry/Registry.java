package registry;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Tink's registry: one instance per registered class, made on first lookup. */
public final class Registry {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private Registry() {
    }

    public static synchronized Object lookup(Class<?> type) {
        return INSTANCES.computeIfAbsent(type, t -> {
            try {
                return t.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + t, e);
            }
        });
    }
}
