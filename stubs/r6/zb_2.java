package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's yb_2 flags. */
public final class zb_2 {
    public static final Supplier<yb_2> n = yb_2::new;
}
