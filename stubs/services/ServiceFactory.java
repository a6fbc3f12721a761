package services;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for ML Kit's lazy instance map: one service per key, made on first request. */
public class ServiceFactory {
    public final int kind;
    private final Map<ServiceKey, FirelogService> instances = new HashMap<>();

    public ServiceFactory(int kind) {
        this.kind = kind;
    }

    public synchronized Object get(ServiceKey key) {
        return instances.computeIfAbsent(key, FirelogService::new);
    }
}
