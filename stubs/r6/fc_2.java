package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's ec_2 flags. */
public final class fc_2 {
    public static final Supplier<ec_2> n = ec_2::new;
}
