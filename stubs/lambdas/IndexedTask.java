package lambdas;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import runnables.IndexedRunnable;

/** Stand-in for the camera's small completer tasks under another name: it is IndexedRunnable. */
public class IndexedTask extends IndexedRunnable {
    public IndexedTask(Object target, int kind, CallbackToFutureAdapter.Completer<Object> completer) {
        super(target, kind, completer);
    }
}
