package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's fb_2 flags. */
public final class cb_2 {
    public static final Supplier<fb_2> n = fb_2::new;
}
