package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's rb_2 flags. */
public final class ob_2 {
    public static final Supplier<rb_2> n = rb_2::new;
}
