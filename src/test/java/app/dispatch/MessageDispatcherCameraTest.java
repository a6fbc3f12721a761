/*
 * Exercises MessageDispatcher as glue inside camera capture code. It acts as a future resolver for
 * the AE pre-capture task and for copying a future, as an async function for the convergence and
 * torch tasks, and as an image-available listener feeding an ImageSink or the ZSL image queue.
 * CameraControl runs on Runnable::run, so submitted work completes on the test thread before each
 * assertion.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.hardware.camera2.CaptureRequest;
import androidx.camera.core.ImageProxy;
import app.camera.CameraControl;
import app.camera.CapturePipeline;
import app.camera.ZslControl;
import camera.CaptureException;
import camera.impl.CaptureConfig;
import camera.impl.ImageReaderProxy;
import camera.interop.Camera2Config;
import camera.processing.ImageSink;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherCameraTest {
  /**
   * The dispatcher is passed as the Resolver, so its kind decides what is done with the completer.
   */
  private static ListenableFuture<Object> start(int kind, Object target) {
    return CallbackToFutureAdapter.getFuture(new MessageDispatcher(kind, target));
  }

  @Test
  public void preCaptureTriggersExposureOnlyOnAnActiveCamera() throws Exception {
    CameraControl camera = new CameraControl(Runnable::run);
    CapturePipeline.PipelineState state = new CapturePipeline.PipelineState();
    CapturePipeline.AePreCaptureTask task = new CapturePipeline.AePreCaptureTask(camera, state);
    try {
      start(1, task).get();
      fail();
    } catch (ExecutionException e) {
      assertEquals("Camera is not active.", e.getCause().getMessage());
    }
    // Even on an inactive camera the task marks the trigger as sent, but it submits no request.
    assertTrue(state.aePreCaptureTriggered);
    assertTrue(camera.submittedRequests.isEmpty());

    camera.focusMeteringControl.active = true;
    assertNull(start(1, task).get());
    CaptureConfig request = camera.submittedRequests.get(0);
    assertEquals(1, request.templateType);
    assertTrue(request.repeating);
    // The one submitted request is repeating, uses template 1, and sets
    // CONTROL_AE_PRECAPTURE_TRIGGER to 1 in its Camera2 options.
    assertEquals(1, request.options.get(0).options.options.get(
        Camera2Config.createOption(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER)));
  }

  @Test
  public void convergenceWaitsForACaptureResultOnlyWhenTheCameraIsActive() throws Exception {
    CameraControl camera = new CameraControl(Runnable::run);
    CapturePipeline.ConvergenceTask task = new CapturePipeline.ConvergenceTask(camera, 1000L);
    // A null input skips waiting: the future completes with null and no result listener is added.
    assertNull(new MessageDispatcher(0, task).apply(null).get());
    assertTrue(camera.resultListeners.isEmpty());

    // With TRUE, a listener carrying the task's 1000L timeout is added, and the future stays
    // pending until that listener's completer is set.
    ListenableFuture waiting = new MessageDispatcher(0, task).apply(Boolean.TRUE);
    assertFalse(waiting.isDone());
    CapturePipeline.ResultListener listener = camera.resultListeners.get(0);
    assertEquals(1000L, listener.timeout);
    listener.completer.set("result");
    assertEquals("result", waiting.get());

    new MessageDispatcher(1, new CapturePipeline.TorchTask(camera)).apply(null);
    // The torch task waits with its own CHECK_TIMEOUT instead.
    assertEquals(CapturePipeline.TorchTask.CHECK_TIMEOUT, camera.resultListeners.get(1).timeout);
  }

  @Test
  public void imagesGoToTheSinkOrTheZslQueue() {
    ImageProxy image = () -> { };
    List<Object> seen = new ArrayList<>();
    ImageSink sink = new ImageSink() {
      @Override
      public void onImage(ImageProxy received) {
        seen.add(received);
      }

      @Override
      public void onError(Exception error) {
        seen.add(error);
      }
    };
    IllegalStateException closed = new IllegalStateException("closed");
    ImageReaderProxy failing = () -> {
      throw closed;
    };
    // For the sink, a real image goes to onImage, a null read becomes a CaptureException with no
    // cause, and a thrown exception becomes a CaptureException wrapping it.
    new MessageDispatcher(2, sink).onImageAvailable(() -> image);
    new MessageDispatcher(2, sink).onImageAvailable(() -> null);
    new MessageDispatcher(2, sink).onImageAvailable(failing);
    assertSame(image, seen.get(0));
    assertEquals("Failed to acquire latest image", ((CaptureException) seen.get(1)).getMessage());
    assertNull(((CaptureException) seen.get(1)).getCause());
    assertSame(closed, ((CaptureException) seen.get(2)).getCause());

    ZslControl zsl = new ZslControl();
    // On the ZSL path, null reads and failures add nothing, and only the real image is queued.
    new MessageDispatcher(0, zsl).onImageAvailable(() -> null);
    new MessageDispatcher(0, zsl).onImageAvailable(failing);
    new MessageDispatcher(0, zsl).onImageAvailable(() -> image);
    assertEquals(1, zsl.imageQueue.images.size());
  }

  @Test
  public void nonCancellationPropagatingFollowsItsSourceOnly() throws Exception {
    List<CallbackToFutureAdapter.Completer<Object>> source = new ArrayList<>();
    ListenableFuture<Object> sourceFuture = CallbackToFutureAdapter.getFuture(completer -> source.add(completer));
    // Kind 7 copies a future: cancelling the copy leaves the source running.
    ListenableFuture<Object> copy = start(7, sourceFuture);
    copy.cancel(true);
    assertFalse(sourceFuture.isDone());

    ListenableFuture<Object> second = start(7, sourceFuture);
    // A copy made later still completes with the source's value.
    source.get(0).set("value");
    assertEquals("value", second.get());
  }
}
