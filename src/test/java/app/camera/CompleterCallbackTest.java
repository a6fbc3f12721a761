package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import concurrent.Completer;
import core.CaptureErrors;
import core.CaptureInfo;
import events.NamedEventFactory;
import failures.CaptureFailureInfo;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import org.junit.Test;

public class CompleterCallbackTest {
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
    Completer.CompleterCallback done = new Completer.CompleterCallback();
    new CompleterCallback(done).onCaptureCompleted(new CaptureInfo());
    assertNull(done.future.get());

    Completer.CompleterCallback failed = new Completer.CompleterCallback();
    new CompleterCallback(failed).onCaptureFailed(new CaptureFailureInfo());
    assertTrue(failure(failed.future) instanceof CaptureErrors.FailedException);

    Completer.CompleterCallback cancelled = new Completer.CompleterCallback();
    new CompleterCallback(cancelled).onCaptureCancelled();
    Throwable closed = failure(cancelled.future);
    assertTrue(closed instanceof NamedEventFactory.NamedEvent);
    assertEquals("Camera is closed", closed.getMessage());

    CompleterCallback none = new CompleterCallback(null);
    none.onCaptureCompleted(new CaptureInfo());
    none.onCaptureFailed(new CaptureFailureInfo());
    none.onCaptureCancelled();
  }
}
