/*
 * Turns a coroutine Deferred into a Guava ListenableFuture by handing a DeferredResolver, built
 * from the deferred and a label, to CallbackToFutureAdapter.getFuture.
 */
package deferred;

import app.camera.DeferredResolver;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import kotlinx.coroutines.Deferred;

public final class ListenableFutures {
    /** Adapts the given deferred value to a future. */
    public static ListenableFuture<Object> asListenableFuture(Deferred<Object> deferred) {
        return CallbackToFutureAdapter.getFuture(new DeferredResolver(deferred, 8, "Deferred.asListenableFuture"));
    }
}
