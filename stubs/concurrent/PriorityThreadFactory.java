package concurrent;

import android.os.StrictMode;

/** Stand-in for Firebase's thread factory settings: the threads' priority and StrictMode policy (may be null). */
public class PriorityThreadFactory {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityThreadFactory(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
