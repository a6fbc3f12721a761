package deferred;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlinx.coroutines.Deferred;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/** Completes a completer with the outcome of a deferred value once that value finishes. */
public final class DeferredCompletionHandler extends Lambda
        implements Function1 {
    public final CallbackToFutureAdapter.Completer<Object> completer;
    public final Deferred<Object> deferred;

    /**
     * Called with the deferred value's failure cause, or null when it finished normally.
     */
    @Override
    public final Object invoke(Object cause) {
        Throwable throwable = (Throwable) cause;
        // A non-null cause is a failure: a CancellationException goes to setCancelled(), and any
        // other throwable goes to setException().
        if (throwable != null) {
            if (throwable instanceof CancellationException) {
                completer.setCancelled();
            } else {
                completer.setException(throwable);
            }
        } else {
            // With no cause, the result passed to the completer is read from the deferred value.
            completer.set(deferred.getCompleted());
        }
        return kotlin.Unit.INSTANCE;
    }

    public DeferredCompletionHandler(CallbackToFutureAdapter.Completer<Object> completer, Deferred<Object> deferred) {
        super(1);
        this.completer = completer;
        this.deferred = deferred;
    }
}
