package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's za_2 flags. */
public final class wa_2 {
    public static final Supplier<za_2> n = za_2::new;
}
