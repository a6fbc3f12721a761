package r6;

import java.util.function.Supplier;

/** Stand-in for the holder of measurement's v9_2 flags. */
public final class s9_2 {
    public static final Supplier<v9_2> n = v9_2::new;
}
