package concurrency;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.Deque;

import mlkit.common.TaskQueues;

public final class TaskRunnable implements Runnable {
  public final int mode;
  public final Runnable task;
  
  // Mode 0 runs the task at default priority, mode 1 runs it through the
  // thread's task deque, any other mode installs a fresh deque first.
  @Override
  public final void run() {
    if (mode == 0)  {
      android.os.Process.setThreadPriority(0);
      task.run();
    } else if (mode != 1) {
      // Replaces the thread's deque and drops anything queued there, so later mode-1 tasks on this
      // thread start empty.
      TaskQueues.threadQueue.set(new ArrayDeque());
      task.run();
    } else {
      Runnable next = task;
      Deque queue = (Deque) TaskQueues.threadQueue.get();
      // Mode 1 requires a deque already installed on this thread.
      Preconditions.checkNotNull(queue);
      queue.add(next);
      // A size above 1 means an outer loop on this thread is already draining the deque. The task
      // waits in the deque instead of running nested.
      if (queue.size() <= 1) {
        do {
          next.run();
          queue.removeFirst();
          next = (Runnable)queue.peekFirst();
        } while (next != null );
      }
    }
  }
  
  public TaskRunnable(Runnable runnable) {
    mode = 0;
    task = runnable;
  }
  
  public TaskRunnable(Runnable runnable, int runMode) {
    mode = runMode;
    task = runnable;
  }
}
