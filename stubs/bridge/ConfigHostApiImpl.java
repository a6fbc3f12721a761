package bridge;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Flutter camera plugin's configuration host API: a config of named values. */
public class ConfigHostApiImpl implements GeneratedApi.ConfigHostApi {
    public final InstanceManager instanceManager;

    public ConfigHostApiImpl(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }

    public void create(Long identifier, Map<String, Object> values) {
        instanceManager.addInstance(identifier, new HashMap<>(values));
    }
}
