package z6;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for measurement's storage of EES configs by app id: hasConfig tells whether one is stored, configs.get loads it. */
public class ConfigStorage {
    public final Map<String, Object> eesConfigs = new HashMap<>();
    public final Configs configs = new Configs();

    public class Configs {
        public Object get(String appId) {
            return eesConfigs.get(appId);
        }
    }

    public boolean hasConfig(String appId) {
        return eesConfigs.containsKey(appId);
    }
}
