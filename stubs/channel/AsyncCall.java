package channel;

/** Stand-in for a Flutter plugin's asynchronous call: the callback that gets its one outcome. */
public final class AsyncCall {
    private AsyncCall() {
    }

    public interface ResultCallback {
        void onSuccess(Object result);

        void onError(String code, String message, Object details);

        void onCancelled();
    }
}
