package bridge;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter camera plugin's instance manager: the objects the Dart side created,
 * by identifier.
 */
public class InstanceManager {
    public final Map<Long, Object> instances = new HashMap<>();
    public final Map<Object, Long> identifiers = new IdentityHashMap<>();
    public final Map<Long, Object> strongInstances = new HashMap<>();
    public final Map<Long, Object> callbacks = new HashMap<>();
    public boolean closed;

    public void addInstance(long identifier, Object instance) {
        assertNotClosed();
        instances.put(identifier, instance);
        identifiers.put(instance, identifier);
        strongInstances.put(identifier, instance);
    }

    public Object getInstance(long identifier) {
        assertNotClosed();
        return instances.get(identifier);
    }

    public void assertNotClosed() {
        if (closed) {
            throw new IllegalStateException("The instance manager is closed.");
        }
    }
}
