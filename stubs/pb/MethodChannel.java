package pb;

/** Stand-in for the Flutter engine's method channel under its short package: the result of a method call. */
public final class MethodChannel {
    private MethodChannel() {
    }

    public interface Result {
        /** Answers the call with an error. */
        void error(String code, String message, Object details);
    }
}
