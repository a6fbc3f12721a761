package mlkit.common;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/** Stand-in for ML Kit's cleanable: a phantom reference that runs its action once its referent is gone. */
public class CleanableReference extends PhantomReference<Object> {
    public final Set references;
    public final Runnable action;

    public CleanableReference(Object referent, ReferenceQueue queue, Set references, Runnable action) {
        super(referent, queue);
        this.references = references;
        this.action = action;
    }

    /** Runs the action the first time only. */
    public void clean() {
        if (references.remove(this)) {
            clear();
            action.run();
        }
    }
}
