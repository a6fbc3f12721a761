package app.facedetect;

import bridge.BridgeCallback;
import callback.CompletionCallback;
import task.TaskResult;

/**
 * Forwards a TaskResult: onSuccess(null) on success, otherwise onError with the task's error.
 * Every mode behaves the same way.
 */
public final class CallbackAdapter implements ResultListener
{
    public final int mode;
    public final CompletionCallback callback;
    
    public CallbackAdapter(final BridgeCallback callback, final int mode) {
        this.mode = mode;
        this.callback = callback;
    }
    
    @Override
    public void onResult(final TaskResult taskResult) {
        switch (this.mode) {
            default: {
                final CompletionCallback callback = this.callback;
                if (taskResult.successful) {
                    // Success never passes a value to the callback.
                    callback.onSuccess(null);
                    return;
                }
                callback.onError(taskResult.getError());
                return;
            }
            case 1: {
                final CompletionCallback callback2 = this.callback;
                if (!taskResult.successful) {
                    callback2.onError(taskResult.getError());
                    return;
                }
                callback2.onSuccess(null);
                return;
            }
            case 0: {
                final CompletionCallback callback3 = this.callback;
                if (!taskResult.successful) {
                    callback3.onError(taskResult.getError());
                    return;
                }
                callback3.onSuccess(null);
                return;
            }
            case 2: {
                final CompletionCallback callback4 = this.callback;
                if (taskResult.successful) {
                    callback4.onSuccess(null);
                    return;
                }
                callback4.onError(taskResult.getError());
                return;
            }
            case 3: {
                final CompletionCallback callback5 = this.callback;
                if (taskResult.successful) {
                    callback5.onSuccess(null);
                    return;
                }
                callback5.onError(taskResult.getError());
                return;
            }
            case 4: {
                final CompletionCallback callback6 = this.callback;
                if (!taskResult.successful) {
                    callback6.onError(taskResult.getError());
                    return;
                }
                callback6.onSuccess(null);
                return;
            }
        }
    }
}
