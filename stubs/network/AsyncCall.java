package network;

import channels.ResultHandlers;

/** Stand-in for a Flutter network plugin's call: its result is a method-call result. */
public final class AsyncCall {
    private AsyncCall() {
    }

    public interface ResultCallback extends ResultHandlers.ResultCallback {
    }
}
