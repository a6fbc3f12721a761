package lambdas;

import concurrent.Completer;

import runnables.IndexedRunnable;

/** Stand-in for the camera's small completer tasks under another name: it is IndexedRunnable. */
public class IndexedTask extends IndexedRunnable {
    public IndexedTask(Object target, int kind, Completer.CompleterCallback completer) {
        super(target, kind, completer);
    }
}
