package runnables;

import app.camera.CameraController;

import camera.impl.LiveObservable;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for the camera's small tasks that complete a completer on the camera's executor:
 * kind 9 reports whether metering-repeating is attached, kind 25 fetches an observable's value,
 * and the others (2 session config update, 10 focus and metering cancel) complete with null.
 */
public class IndexedRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final CallbackToFutureAdapter.Completer<Object> completer;

    public IndexedRunnable(Object target, int kind, CallbackToFutureAdapter.Completer<Object> completer) {
        this.target = target;
        this.kind = kind;
        this.completer = completer;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                completer.set(((CameraController) target).meteringRepeatingAttached);
                return;
            case 25: {
                LiveObservable observable = (LiveObservable) target;
                if (observable.value == null) {
                    completer.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                } else {
                    completer.set(observable.value);
                }
                return;
            }
            default:
                completer.set(null);
        }
    }
}
