package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's na_2 flags. */
public final class ka_2 {
    public static final Supplier<na_2> n = na_2::new;
}
