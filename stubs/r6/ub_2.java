package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's xb_2 flags. */
public final class ub_2 {
    public static final Supplier<xb_2> n = xb_2::new;
}
