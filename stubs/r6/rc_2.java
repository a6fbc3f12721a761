package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's qc_2 flags. */
public final class rc_2 {
    public static final Supplier<qc_2> n = qc_2::new;
}
