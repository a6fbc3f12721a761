package core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for the camera's deferrable surface: closing it completes its termination future. */
public class SurfaceHandle {
    private CallbackToFutureAdapter.Completer<Object> termination;
    private final ListenableFuture<Object> terminationFuture = CallbackToFutureAdapter.getFuture(completer -> {
        termination = completer;
        return "terminationFuture";
    });
    public boolean closed;

    /**
     * Terminates at once; CameraX's DeferrableSurface also waits for zero use count.
     */
    public void close() {
        closed = true;
        termination.set(null);
    }

    public ListenableFuture<Object> terminationFuture() {
        return terminationFuture;
    }
}
