package camera.config;

import g0.n1_2;

public final class ConfigHolder {
    public final z.g_2 config;

    public ConfigHolder(n1_2 quirks) {
        // config is null when the quirks hold no z.g_2.
        config = (z.g_2) quirks.b(z.g_2.class);
    }
}
