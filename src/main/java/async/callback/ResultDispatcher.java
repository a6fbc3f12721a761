/*
 * Runnable that hands a finished asynchronous call to its ResultCallback, reporting a
 * cancellation, an error or the result from the values captured at construction.
 */
package async.callback;

import java.io.Serializable;

import channel.AsyncCall;

public final class ResultDispatcher implements Runnable {
    public final boolean success;
    public final AsyncCall.ResultCallback callback;
    public final Exception error;
    public final Object result;

    public ResultDispatcher(
            AsyncCall.ResultCallback callback, Exception error, Serializable result, boolean success) {
        this.success = success;
        this.callback = callback;
        this.error = error;
        this.result = result;
    }

    @Override
    public void run() {
        // The first else pairs with the error check and the last with success, so a false success
        // flag always means onCancelled, even when an error is present.
        if (success)
            if (error != null) {
                error.printStackTrace();
                callback.onError("exception", error.getMessage(), null);
            } else {
                callback.onSuccess(result);
            }
        else callback.onCancelled();
    }
}
