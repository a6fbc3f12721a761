package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's oa_2 flags. */
public final class pa_2 {
    public static final Supplier<oa_2> n = oa_2::new;
}
