/*
 * Checks NamedThreadFactory, which gives each thread it makes exactly the name passed in. Also
 * checks TaskRunnable, which defers a task started inside another running task.
 */
package concurrency;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
  @Test
  public void factoryNamesItsThreadsAndRunsTheTask() throws Exception {
    AtomicReference<String> ranOn = new AtomicReference<>();
    Thread thread = new NamedThreadFactory("frames")
        .newThread(() -> ranOn.set(Thread.currentThread().getName()));
    thread.start();
    thread.join();
    assertEquals("frames", ranOn.get());
  }

  @Test
  public void nestedTasksWaitInTheThreadDeque() {
    List<String> order = new ArrayList<>();
    // The inner task's run does not execute it at once. It waits until the task running it
    // returns, so "inner" is recorded after "outer done".
    new TaskRunnable(() -> new TaskRunnable(() -> {
      order.add("outer");
      new TaskRunnable(() -> order.add("inner"), 1).run();
      order.add("outer done");
    }, 1).run(), 2).run();
    assertEquals(Arrays.asList("outer", "outer done", "inner"), order);
  }
}
