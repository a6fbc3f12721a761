/*
 * Creates threads from the platform default factory, wraps each task in a mode-0 TaskRunnable, and
 * gives every thread the same fixed name.
 */
package concurrency;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
  public final String name;
  public final ThreadFactory delegate;
  
  @Override
  public final Thread newThread(Runnable runnable) {
    Thread thread = delegate.newThread(new TaskRunnable(runnable));
    thread.setName(name);
    return thread;
  }
  
  public NamedThreadFactory(String threadName) {
    delegate = Executors.defaultThreadFactory();
    name = threadName;
  }
}
