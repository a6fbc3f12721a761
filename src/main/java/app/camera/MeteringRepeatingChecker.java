/*
 * Resolves a future by queuing an IndexedRunnable of kind 9, built from the camera and the
 * completer, on the camera's executor. If the executor rejects the task, the completer fails at
 * once with a shutdown message.
 */
package app.camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import runnables.IndexedRunnable;

import java.util.concurrent.RejectedExecutionException;

/** Queues the metering-repeating attachment check on the camera executor. */
public final class MeteringRepeatingChecker implements StateQueries.Query, CallbackToFutureAdapter.Resolver<Object> {

    public final CameraController camera;

    public MeteringRepeatingChecker(CameraController camera) {
        this.camera = camera;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        try {
            this.camera.executor.execute(new IndexedRunnable(this.camera, 9, completer));
        } catch (final RejectedExecutionException unused) {
            completer.setException(new RuntimeException(
                    "Unable to check if MeteringRepeating is attached. Camera executor shut down."));
        }

        // CallbackToFutureAdapter uses this return value as the future's debug label.
        return "isMeteringRepeatingAttached";
    }
}
