package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's jc_2 flags. */
public final class gc_2 {
    public static final Supplier<jc_2> n = jc_2::new;
}
