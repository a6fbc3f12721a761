package camera.config;

import g0.n1_2;

import z.r_2;

public final class FeatureFlags {
    public final boolean supported;
    public boolean forced;

    /**
     * Type 1 checks z.d_2 in the given quirks and never sets forced. Every other type checks r_2
     * there and looks up z.j globally.
     */
    public FeatureFlags(n1_2 quirks, int type) {
        switch (type) {
            case 1:
                forced = false;
                supported = quirks.b(z.d_2.class) != null;
                break;
            default:
                supported = quirks.a(r_2.class);
                forced = z.k_2.a(z.j.class) != null;
                break;
        }

    }
}
