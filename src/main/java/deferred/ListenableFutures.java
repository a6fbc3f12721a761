package deferred;

import app.camera.TaggedResolver;

import app.coroutines.f0_2;

/**
 * Static helpers only; the class holds no state.
 */
public final class ListenableFutures {
    /** Adapts the given deferred value to a future. */
    public static f1.b_2.d_2 asListenableFuture(f0_2 deferred) {
        return f1.b_2.a(new TaggedResolver(deferred, 8, "Deferred.asListenableFuture"));
    }
}
