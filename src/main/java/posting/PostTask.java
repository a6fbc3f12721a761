/*
 * Carries a target, a kind and a payload to the thread it is posted to, where run casts the target
 * according to the kind.
 */
package posting;

import app.dispatch.MessageDispatcher;
import app.facedetect.ResultListener;

import task.TaskResult;

/**
 * Hands a background call's outcome on, on the thread it is posted to: 18 to the dispatcher
 * waiting for a detect-faces answer, 19 to a persons-service call's listener.
 */
public final class PostTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object payload;

    public PostTask(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every kind other than 18 takes the listener branch, so there the target must be a
        // ResultListener and the payload a TaskResult, or the casts fail.
        if (kind == 18) {
            ((MessageDispatcher) target).onResult(payload);
        } else {
            ((ResultListener) target).onResult((TaskResult) payload);
        }
    }
}
