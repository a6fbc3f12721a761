package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's sb_2 flags. */
public final class tb_2 {
    public static final Supplier<sb_2> n = sb_2::new;
}
