package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's gb_2 flags. */
public final class hb_2 {
    public static final Supplier<gb_2> n = gb_2::new;
}
