package concurrent;

/** Stand-in for the name the camera code gives Guava's ListenableFuture: it is that interface. */
public interface ListenableFuture<V> extends com.google.common.util.concurrent.ListenableFuture<V> {
}
