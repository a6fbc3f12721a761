/*
 * Checks that the checker answers from the controller's meteringRepeatingAttached flag through the
 * controller's executor, and that it fails the future when that executor refuses the work.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;
import org.junit.Test;

public class MeteringRepeatingCheckerTest {
  @Test
  public void answersOnTheCameraExecutorOrFailsWhenItIsShutDown() throws Exception {
    // Runnable::run executes inline, so the answer is set before get is called.
    CameraController camera = new CameraController(Runnable::run);
    camera.meteringRepeatingAttached = true;
    ListenableFuture<Object> attached = CallbackToFutureAdapter.getFuture(new MeteringRepeatingChecker(camera));
    assertEquals(Boolean.TRUE, attached.get());

    // This executor throws RejectedExecutionException, as a shut-down executor does; the checker
    // must turn that into a failed future, not let the exception escape.
    CameraController shutDown = new CameraController(command -> {
      throw new RejectedExecutionException();
    });
    ListenableFuture<Object> rejected = CallbackToFutureAdapter.getFuture(new MeteringRepeatingChecker(shutDown));
    try {
      rejected.get();
      fail();
    } catch (ExecutionException e) {
      // Only the start of the message is checked, so any text after it may vary.
      assertTrue(e.getCause().getMessage().startsWith("Unable to check if MeteringRepeating is attached"));
    }
  }
}
