package deferred;

import app.coroutines.e0_2;

import java.util.concurrent.CancellationException;

import uc.l_2;

import vc.i_2;

/** Completes a completer with the outcome of a deferred value once that value finishes. */
public final class DeferredCompletionHandler extends i_2
        implements l_2 {
    public final f1.b_2.a_2<Object> completer;
    public final e0_2<Object> deferred;

    /**
     * Called with the deferred value's failure cause, or null when it finished normally.
     */
    @Override
    public final Object k(Object cause) {
        Throwable throwable = (Throwable) cause;
        // A non-null cause is a failure: a CancellationException goes to completer.c(), and any
        // other throwable goes to completer.d().
        if (throwable != null) {
            if (throwable instanceof CancellationException) {
                completer.c();
            } else {
                completer.d(throwable);
            }
        } else {
            // With no cause, the result passed to the completer is read from the deferred value.
            completer.b(deferred.i());
        }
        return jc.i_2.a;
    }

    public DeferredCompletionHandler(f1.b_2.a_2<Object> completer, e0_2<Object> deferred) {
        super(1);
        this.completer = completer;
        this.deferred = deferred;
    }
}
