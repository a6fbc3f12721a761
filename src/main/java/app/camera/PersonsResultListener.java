/*
 * Turns a finished task's result into exactly one outcome for the callback: a failed result passes
 * its own error on, and a successful one is parsed by the worker and delivered.
 */
package app.camera;

import app.facedetect.ResultListener;

import callback.CompletionCallback;

import mlkit.common.TaggedWorker;

import task.TaskResult;

/**
 * Hands a persons-service answer on (kind 14): parsed by the worker on success, else its error.
 */
public final class PersonsResultListener implements ResultListener {
    public final TaggedWorker worker;
    public final int kind;
    public final CompletionCallback callback;

    public PersonsResultListener(TaggedWorker worker, int kind, CompletionCallback callback) {
        this.worker = worker;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onResult(TaskResult result) {
        if (!result.successful) {
            callback.onError(result.getError());
            return;
        }
        // Both the parse and onSuccess run inside this try, so an exception thrown by either one
        // is reported through onError.
        try {
            callback.onSuccess(worker.parseResponse(result.content));
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
