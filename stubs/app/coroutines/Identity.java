// Stand-in for kotlinx-coroutines' debug address (internal there).
package app.coroutines;

public final class Identity {
    /** The object's identity hash in hex. */
    public static String addressOf(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
