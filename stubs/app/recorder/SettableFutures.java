package app.recorder;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Stand-in for the camera's settable futures. */
public final class SettableFutures {
    /** A future completed from outside through its completer. */
    public static class Settable {
        public CallbackToFutureAdapter.Completer<Object> completer;
    }
}
