package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's pc_2 flags. */
public final class mc_2 {
    public static final Supplier<pc_2> n = pc_2::new;
}
