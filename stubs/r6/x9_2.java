package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's w9_2 flags. */
public final class x9_2 {
    public static final Supplier<w9_2> n = w9_2::new;
}
