/*
 * Implemented as a Runnable so the abort can be queued and run later. Running it overwrites
 * activity.result first and only then posts step.
 */
package app.camera;

import app.dispatch.LivenessTask;

import com.ralnevio.facesdk.LivenessCaptureActivity;

import faceapi.error.CaptureException;

import facesdk.enums.ErrorCode;

import results.CompletionResult;

/**
 * Ends a liveness capture with an error: the activity's result becomes that error, then the
 * given step runs on the main thread to report or retry.
 */
public final class AbortStepRunnable implements Runnable {
    public final LivenessCaptureActivity activity;
    public final ErrorCode errorCode;
    public final LivenessTask step;
    public final int kind;

    public AbortStepRunnable(LivenessCaptureActivity activity, ErrorCode errorCode, LivenessTask step, int kind) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.step = step;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Set before the post, so step, running later on the main thread, reads this error rather
        // than an earlier result.
        activity.result = new CompletionResult(new CaptureException(errorCode));
        activity.mainHandler.post(step);
    }
}
