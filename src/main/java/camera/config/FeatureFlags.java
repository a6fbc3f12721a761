package camera.config;

import camera.impl.Quirks;

import z.r_2;

public final class FeatureFlags {
    public final boolean supported;
    public boolean forced;

    /**
     * Type 1 checks z.d_2 in the given quirks and never sets forced. Every other type checks r_2
     * there and looks up z.j globally.
     */
    public FeatureFlags(Quirks quirks, int type) {
        switch (type) {
            case 1:
                forced = false;
                supported = quirks.get(z.d_2.class) != null;
                break;
            default:
                supported = quirks.contains(r_2.class);
                forced = z.DeviceQuirks.get(z.j.class) != null;
                break;
        }

    }
}
