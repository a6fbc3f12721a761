package z3;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

import mlkit.common.Cleanable;

/** Stand-in for ML Kit's cleaner thread: cleans each reference that reaches the queue while any are pending. */
public class CleanupTask implements Runnable {
    public final ReferenceQueue queue;
    public final int kind;
    public final Set references;

    public CleanupTask(ReferenceQueue queue, int kind, Set references) {
        this.queue = queue;
        this.kind = kind;
        this.references = references;
    }

    @Override
    public void run() {
        while (!references.isEmpty()) {
            try {
                ((Cleanable) queue.remove()).clean();
            } catch (InterruptedException e) {
                // keeps waiting while references are pending
            }
        }
    }
}
