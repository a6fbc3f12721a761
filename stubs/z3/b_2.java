package z3;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

import mlkit.common.CleanableReference;

/** Stand-in for ML Kit's cleaner thread: cleans each reference that reaches the queue while any are pending. */
public class b_2 implements Runnable {
    public final ReferenceQueue queue;
    public final int kind;
    public final Set references;

    public b_2(ReferenceQueue queue, int kind, Set references) {
        this.queue = queue;
        this.kind = kind;
        this.references = references;
    }

    @Override
    public void run() {
        while (!references.isEmpty()) {
            try {
                ((CleanableReference) queue.remove()).clean();
            } catch (InterruptedException e) {
                // keeps waiting while references are pending
            }
        }
    }
}
