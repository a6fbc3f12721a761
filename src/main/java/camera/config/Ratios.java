package camera.config;

import android.util.Rational;

public final class Ratios {
    /**
     * Rational is immutable, so this one instance can be shared by all callers.
     */
    public static final Rational ratio16x9 = new Rational(16, 9);
}
