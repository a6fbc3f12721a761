/*
 * Checks that asListenableFuture turns a Kotlin CompletableDeferred into a Guava ListenableFuture
 * that follows it. A value becomes get's result, a failure becomes an ExecutionException with the
 * very same cause, and a cancellation cancels the future. Each future is made before its deferred
 * completes, so the later outcome must reach it.
 */
package deferred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;
import org.junit.Test;

public class ListenableFuturesTest {
  @Test
  public void futureTakesTheDeferredOutcome() throws Exception {
    // A null parent job gives a deferred with no parent, so only this test completes or cancels
    // it.
    CompletableDeferred<Object> value = CompletableDeferredKt.CompletableDeferred((Job) null);
    ListenableFuture<Object> future = ListenableFutures.asListenableFuture(value);
    value.complete("done");
    assertEquals("done", future.get());

    CompletableDeferred<Object> failing = CompletableDeferredKt.CompletableDeferred((Job) null);
    IllegalStateException failure = new IllegalStateException("boom");
    ListenableFuture<Object> failed = ListenableFutures.asListenableFuture(failing);
    failing.completeExceptionally(failure);
    try {
      failed.get();
      fail();
    } catch (ExecutionException e) {
      assertSame(failure, e.getCause());
    }

    CompletableDeferred<Object> cancelled = CompletableDeferredKt.CompletableDeferred((Job) null);
    ListenableFuture<Object> cancelledFuture = ListenableFutures.asListenableFuture(cancelled);
    cancelled.cancel((CancellationException) null);
    assertTrue(cancelledFuture.isCancelled());
  }
}
