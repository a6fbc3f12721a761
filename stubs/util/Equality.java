package util;

/** Stand-in for Play services' Objects.equal: null-safe equality. */
public final class Equality {
    private Equality() {
    }

    public static boolean same(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
