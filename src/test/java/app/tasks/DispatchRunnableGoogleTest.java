/*
 * Exercises DispatchRunnable, which pairs a target object with an integer kind and an argument,
 * and when run applies the kind's action to the target on the calling thread. The tests cover a
 * deferred provider that may be set only once, and a lazy set that holds providers until its value
 * set exists. They also cover a callable whose outcome completes a future or a result sink, and a
 * task slot with a scheduler that hands the slot to the next queued request. The last test covers
 * a rethrown fragment violation and work run at a thread factory's priority.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import android.os.Process;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.FragmentReuseViolation;
import androidx.fragment.app.strictmode.Violation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import async.ResultSink;
import components.DeferredProvider;
import components.LazyValueSet;
import concurrent.DelegatingFuture;
import concurrent.PriorityThreadFactory;
import inject.ValueProvider;
import jobs.TaskConditions;
import jobs.TaskRequest;
import jobs.TaskScheduler;
import jobs.TaskSlot;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableGoogleTest {
    @Test
    public void deferredProviderIsSetOnceAndLazySetResolvesOnceValuesExist() {
        List<ValueProvider> handed = new ArrayList<>();
        DeferredProvider deferred = new DeferredProvider(handed::add);
        ValueProvider<Object> provider = () -> "value";
        // The first set stores the provider as the delegate and hands it to the consumer given to
        // DeferredProvider.
        new DispatchRunnable(deferred, 5, provider).run();
        assertSame(provider, deferred.delegate);
        assertEquals(Collections.singletonList(provider), handed);
        // Setting the provider a second time throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new DispatchRunnable(deferred, 5, provider).run());

        LazyValueSet set = new LazyValueSet();
        // While values is null, the provider is only kept as pending.
        new DispatchRunnable(set, 6, provider).run();
        assertEquals(Collections.singleton(provider), set.pending);
        set.values = new HashSet<>();
        // Once values exists, adding a provider resolves it at once and stores its result,
        // "value", instead.
        new DispatchRunnable(set, 6, provider).run();
        assertEquals(Collections.singleton("value"), set.values);
    }

    @Test
    public void callableOutcomeCompletesTheFutureOrTheSink() throws Exception {
        DelegatingFuture.CompleterImpl completer = new DelegatingFuture.CompleterImpl();
        // The callable's result, 7, completes the completer's future.
        new DispatchRunnable((java.util.concurrent.Callable<Object>) () -> 7, 9, completer).run();
        assertEquals(7, completer.future.get());

        ResultSink sink = new ResultSink();
        IOException failure = new IOException("no");
        // A thrown exception becomes the task's exception as the very same instance, not a wrapped
        // one.
        new DispatchRunnable((ResultSupplier<Object>) () -> { throw failure; }, 11, sink).run();
        assertSame(failure, sink.task.getException());
    }

    @Test
    public void slotRunsItsRequestThenIsReleasedForTheNext() {
        List<String> log = new ArrayList<>();
        TaskSlot slot = new TaskSlot(() -> log.add("started"));
        TaskRequest first = new TaskRequest(() -> log.add("first"), null, "k1");
        // Kind 27 stores the request in the slot and runs the request's work before the slot's own
        // start action, as the log order "first", "started" shows.
        new DispatchRunnable(slot, 27, first).run();
        assertSame(first, slot.request);
        assertEquals(List.of("first", "started"), log);

        TaskScheduler scheduler = new TaskScheduler();
        scheduler.running.add(slot);
        // The scheduler is set up as though the slot were running k1's request, with a k2 request
        // waiting in the queue.
        scheduler.keys.add("k1");
        scheduler.queue.add(new TaskRequest(() -> log.add("second"), new TaskConditions.Remote(() -> false), "k2"));
        // Releasing the slot drops k1 from the active keys and starts the queued request on the
        // same slot, which stays in running.
        new DispatchRunnable(scheduler, 28, slot).run();
        assertTrue(!scheduler.keys.contains("k1"));
        assertEquals("second", log.get(2));
        assertTrue(scheduler.running.contains(slot));
    }

    @Test
    public void violationIsRethrownAndWorkRunsAtTheFactorysPriority() {
        Violation violation = new FragmentReuseViolation(new Fragment(), "old");
        // The violation is thrown back as the same object rather than wrapped.
        assertSame(violation, assertThrows(Violation.class, () -> new DispatchRunnable("Screen", 0, violation).run()));

        int[] priority = new int[1];
        new DispatchRunnable(new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, null), 8,
                (Runnable) () -> priority[0] = Process.getThreadPriority(Process.myTid())).run();
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, priority[0]);
    }
}
