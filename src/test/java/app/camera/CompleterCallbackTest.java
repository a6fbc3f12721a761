/*
 * Checks how each capture outcome completes the future a CompleterCallback was given: completed
 * with null, failed with FailedException, or cancelled with an OperationCanceledException. With no
 * completer, all three outcomes run without error.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import core.CaptureErrors;
import core.CaptureInfo;
import failures.CaptureFailureInfo;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import org.junit.Test;

public class CompleterCallbackTest {
  /**
   * Returns what the future failed with. A future that completes normally fails the test through
   * fail(), and the final return only satisfies the compiler.
   */
  private static Throwable failure(Future<?> future) throws InterruptedException {
    try {
      future.get();
      fail();
      return null;
    } catch (ExecutionException e) {
      return e.getCause();
    }
  }

  @Test
  public void completesItsFutureAsTheCaptureEnds() throws Exception {
    // The callback fires inside the getFuture lambda, so the future is already done when get is
    // called and never blocks.
    ListenableFuture<Object> done = CallbackToFutureAdapter.getFuture(completer -> {
      new CompleterCallback(completer).onCaptureCompleted(new CaptureInfo());
      // The lambda's return value is the future's debug tag, and null leaves it unset.
      return null;
    });
    assertNull(done.get());

    ListenableFuture<Object> failed = CallbackToFutureAdapter.getFuture(completer -> {
      new CompleterCallback(completer).onCaptureFailed(new CaptureFailureInfo());
      return null;
    });
    assertTrue(failure(failed) instanceof CaptureErrors.FailedException);

    ListenableFuture<Object> cancelled = CallbackToFutureAdapter.getFuture(completer -> {
      new CompleterCallback(completer).onCaptureCancelled();
      return null;
    });
    Throwable closed = failure(cancelled);
    assertTrue(closed instanceof CameraControl.OperationCanceledException);
    // The cancellation message names a closed camera, not the capture.
    assertEquals("Camera is closed", closed.getMessage());

    // A null completer must be tolerated: all three outcomes run without throwing.
    CompleterCallback none = new CompleterCallback(null);
    none.onCaptureCompleted(new CaptureInfo());
    none.onCaptureFailed(new CaptureFailureInfo());
    none.onCaptureCancelled();
  }
}
