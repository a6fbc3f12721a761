package futures;

import concurrent.ListenableFuture;

/** Stand-in for the camera's ListenableFuture under another name: every future the completers make is one. */
public interface PendingFuture<V> extends ListenableFuture<V> {
}
