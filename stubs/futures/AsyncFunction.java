package futures;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for the camera's AsyncFunction: turns a value into a future. */
public interface AsyncFunction<I, O> {
    ListenableFuture<O> apply(I input) throws Exception;
}
