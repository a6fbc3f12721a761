package tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' CancellationTokenSource; it is its own token, so cancelling
 * the source cancels every task made with the token.
 */
public class CancellationSource {
    public final int kind;
    public final Object token = this;
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean cancelled;

    public CancellationSource(int kind) {
        this.kind = kind;
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        List<Runnable> toRun;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        toRun.forEach(Runnable::run);
    }

    /** Runs the listener once this is cancelled (at once if it is). */
    public void onCancel(Runnable listener) {
        synchronized (this) {
            if (!cancelled) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }
}
