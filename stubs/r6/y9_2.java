package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's ba_2 flags. */
public final class y9_2 {
    public static final Supplier<ba_2> n = ba_2::new;
}
