/*
 * Relays a TaskResult to a CompletionCallback: success calls onSuccess(null) and failure calls
 * onError with the result's error. Every mode case, the default included, does the same, so mode
 * does not change the behaviour, and each result triggers exactly one of the two callbacks.
 */
package app.facedetect;

import bridge.BridgeCallback;
import callback.CompletionCallback;
import task.TaskResult;

public final class CallbackAdapter implements ResultListener
{
    public final int mode;
    /**
     * Holds the BridgeCallback passed to the constructor, which must therefore be a
     * CompletionCallback.
     */
    public final CompletionCallback callback;
    
    public CallbackAdapter(final BridgeCallback callback, final int mode) {
        this.mode = mode;
        this.callback = callback;
    }
    
    @Override
    public void onResult(final TaskResult taskResult) {
        switch (this.mode) {
            default: {
                if (taskResult.successful) {
                    callback.onSuccess(null);
                    return;
                }
                callback.onError(taskResult.getError());
                return;
            }
            case 1: {
                if (!taskResult.successful) {
                    callback.onError(taskResult.getError());
                    return;
                }
                callback.onSuccess(null);
                return;
            }
            case 0: {
                if (!taskResult.successful) {
                    callback.onError(taskResult.getError());
                    return;
                }
                callback.onSuccess(null);
                return;
            }
            case 2: {
                if (taskResult.successful) {
                    callback.onSuccess(null);
                    return;
                }
                callback.onError(taskResult.getError());
                return;
            }
            case 3: {
                if (taskResult.successful) {
                    callback.onSuccess(null);
                    return;
                }
                callback.onError(taskResult.getError());
                return;
            }
            case 4: {
                if (!taskResult.successful) {
                    callback.onError(taskResult.getError());
                    return;
                }
                callback.onSuccess(null);
                return;
            }
        }
    }
}
