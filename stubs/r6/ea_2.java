package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's ha_2 flags. */
public final class ea_2 {
    public static final Supplier<ha_2> n = ha_2::new;
}
