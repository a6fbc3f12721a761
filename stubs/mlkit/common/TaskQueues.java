// Stand-in for ML Kit's per-thread task deque: where a thread's nested tasks wait their turn.
package mlkit.common;

import java.util.Deque;

public final class TaskQueues {
    /** The deque a thread drains its queued tasks from; null until a task installs one. */
    public static final ThreadLocal<Deque<Runnable>> threadQueue = new ThreadLocal<>();
}
