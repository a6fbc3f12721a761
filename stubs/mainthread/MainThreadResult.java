package mainthread;

import channels.ResultHandlers;

/** Stand-in for the Flutter plugins' main-thread result: the method-call result it answers on the main thread. */
public final class MainThreadResult {
    private MainThreadResult() {
    }

    public static class Poster {
        public final ResultHandlers.ResultCallback result;

        public Poster(ResultHandlers.ResultCallback result) {
            this.result = result;
        }
    }
}
