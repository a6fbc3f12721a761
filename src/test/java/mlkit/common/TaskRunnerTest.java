/*
 * Checks TaskRunner.runTask. With no pending work registered it throws IllegalStateException. Once
 * pendingCount is above zero, it completes the task with the callable's value, fails it with the
 * very exception thrown, or cancels it when the cancellation source was cancelled first.
 */
package mlkit.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import tasks.CancellationSource;
import tasks.PendingTask;

public class TaskRunnerTest {
    private final TaskRunner runner = new TaskRunner() {
    };

    @Test
    public void runsTheCallableUnlessCancelled() {
        assertThrows(IllegalStateException.class, () -> runner.runTask(Runnable::run, () -> 1, new CancellationSource(0)));
        // Raising the pending count is what lets the later calls run instead of throwing.
        runner.pendingCount.incrementAndGet();

        PendingTask ok = runner.runTask(Runnable::run, () -> 42, new CancellationSource(0));
        assertEquals(42, ok.getResult());

        IOException failure = new IOException("boom");
        PendingTask failed = runner.runTask(Runnable::run, () -> { throw failure; }, new CancellationSource(0));
        assertFalse(failed.isSuccessful());
        assertSame(failure, failed.getException());

        CancellationSource cancelled = new CancellationSource(0);
        cancelled.cancel();
        assertTrue(runner.runTask(Runnable::run, () -> 1, cancelled).isCanceled());
    }
}
