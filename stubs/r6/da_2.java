package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's ca_2 flags. */
public final class da_2 {
    public static final Supplier<ca_2> n = ca_2::new;
}
