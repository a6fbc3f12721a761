package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's lb_2 flags. */
public final class ib_2 {
    public static final Supplier<lb_2> n = lb_2::new;
}
