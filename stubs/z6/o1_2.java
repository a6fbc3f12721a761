package z6;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for measurement's storage of EES configs by app id: G tells whether one is stored, k.b loads it. */
public class o1_2 {
    public final Map<String, Object> eesConfigs = new HashMap<>();
    public final Configs k = new Configs();

    public class Configs {
        public Object b(String appId) {
            return eesConfigs.get(appId);
        }
    }

    public boolean G(String appId) {
        return eesConfigs.containsKey(appId);
    }
}
