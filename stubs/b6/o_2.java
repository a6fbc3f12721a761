package b6;

/** Stand-in for Play services' Preconditions.checkNotNull under its short name. */
public final class o_2 {
    private o_2() {
    }

    public static <T> T j(T reference) {
        return base.Checks.checkNotNull(reference);
    }
}
