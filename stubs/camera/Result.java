package camera;

/** Stand-in for the camera's result delivery: a receiver is given the callback to report to. */
public final class Result {
    public interface Callback {
    }

    public interface CallbackReceiver {
        void setCallback(Callback callback);
    }
}
