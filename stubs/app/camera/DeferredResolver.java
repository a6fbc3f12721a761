// Stand-in for the futures library's tagged resolver: kind 8 ties a future's completer to a Deferred.
package app.camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import deferred.DeferredCompletionHandler;

import kotlinx.coroutines.Deferred;

/** Attaches a completer to a Deferred (kind 8, "Deferred.asListenableFuture"), so the future gets its outcome. */
public final class DeferredResolver implements CallbackToFutureAdapter.Resolver<Object> {
    public final Deferred<Object> deferred;
    public final String tag;

    public DeferredResolver(Deferred<Object> deferred, int kind, String tag) {
        this.deferred = deferred;
        this.tag = tag;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        deferred.invokeOnCompletion(new DeferredCompletionHandler(completer, deferred));
        return tag;
    }
}
