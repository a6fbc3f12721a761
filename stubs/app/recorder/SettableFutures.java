package app.recorder;

import concurrent.Completer;

/** Stand-in for the camera's settable futures. */
public final class SettableFutures {
    /** A future completed from outside through its completer. */
    public static class Settable {
        public Completer.CompleterCallback completer;
    }
}
