package channels;

/** Stand-in for the Flutter plugins' method-call result: one success or one error per call. */
public final class ResultHandlers {
    private ResultHandlers() {
    }

    /**
     * Flutter's MethodChannel.Result also has notImplemented.
     */
    public interface ResultCallback {
        void success(Object result);

        void error(String code, String message, Object details);
    }
}
