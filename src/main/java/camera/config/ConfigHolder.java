package camera.config;

import camera.impl.Quirks;

public final class ConfigHolder {
    public final z.g_2 config;

    public ConfigHolder(Quirks quirks) {
        // config is null when the quirks hold no z.g_2.
        config = quirks.get(z.g_2.class);
    }
}
