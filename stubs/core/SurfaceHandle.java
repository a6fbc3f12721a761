package core;

import concurrent.Completer;

import futures.PendingFuture;

/** Stand-in for the camera's deferrable surface: closing it completes its termination future. */
public class SurfaceHandle {
    private final Completer.CompleterCallback termination = new Completer.CompleterCallback();
    public boolean closed;

    public void close() {
        closed = true;
        termination.set(null);
    }

    public PendingFuture<Object> terminationFuture() {
        return termination.future;
    }
}
