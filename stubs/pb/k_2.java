package pb;

/** Stand-in for the Flutter engine's method channel under its short name: the result of a method call. */
public final class k_2 {
    private k_2() {
    }

    public interface d_2 {
        /** Answers the call with an error. */
        void c(String code, String message, Object details);
    }
}
