/*
 * Drives RunnableTask, which takes a target, an integer kind and an argument, and when run
 * performs the action that kind selects on the target. The audio test walks an AudioSource through
 * a buffer hand-off, a release, a repeated release and a refused buffer. The video test changes a
 * Recorder's source state with and without an active session and a running encoder. The format
 * test shows when an encoder callback forwards a format change. Every executor is Runnable::run,
 * so each step finishes before run returns and the assertions read settled state.
 */
package app.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import app.audio.AudioSource;
import app.buffer.PacketBuffer;
import app.dispatch.MessageDispatcher;
import app.encoder.EncoderSession;
import app.encoder.EventSink;
import app.encoder.OutputEvent;
import app.video.Recorder;
import app.video.VideoSource;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunnableTaskTest {
  @Test
  public void releasesAnAudioSourceOnceAndRefusesBuffersAfterwards() throws Exception {
    AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 4096);
    int[] sinkReleases = {0};
    AudioSource source = new AudioSource(Runnable::run, record, () -> sinkReleases[0]++);
    // The state is set by hand rather than by starting the AudioRecord.
    source.state = 2;
    PacketBuffer buffer = new PacketBuffer();
    new RunnableTask(source, 10, buffer).run();
    assertSame(buffer, source.currentBuffer);

    // CallbackToFutureAdapter supplies a completer that the release task finishes, so the future
    // shows when the release is done.
    ListenableFuture<Object> release = CallbackToFutureAdapter.getFuture(completer -> {
      new RunnableTask(source, 11, completer).run();
      return null;
    });
    assertNull(release.get());
    // After the first release, the state is 3, the current buffer is dropped, and the sink release
    // has run exactly once.
    assertEquals(3, source.state);
    assertNull(source.currentBuffer);
    assertEquals(1, sinkReleases[0]);

    ListenableFuture<Object> again = CallbackToFutureAdapter.getFuture(completer -> {
      new RunnableTask(source, 11, completer).run();
      return null;
    });
    // A second release still completes its future but does not call the sink release again.
    assertNull(again.get());
    assertEquals(1, sinkReleases[0]);
    try {
      // Handing a buffer to a released source fails with an AssertionError carrying this message.
      new RunnableTask(source, 10, buffer).run();
      fail();
    } catch (AssertionError e) {
      assertEquals("AudioSource is released", e.getMessage());
    }
  }

  @Test
  public void stopsOrKeepsTheEncoderAsTheVideoSourceChanges() {
    Recorder recorder = new Recorder(Runnable::run);
    recorder.videoSourceState = VideoSource.SourceState.ACTIVE_STREAMING;
    // With no session, going inactive while streaming only marks the recorder as stopped.
    new RunnableTask(recorder, 5, VideoSource.SourceState.INACTIVE).run();
    assertTrue(recorder.stopped);

    List<Object> events = new ArrayList<>();
    recorder.sourceRef = new Object();
    // With a source reference and an active session, the same change requests a stop and sends
    // event 4 to the session.
    recorder.activeSession = new Recorder.RecorderSession(events::add);
    recorder.videoSourceState = VideoSource.SourceState.ACTIVE_STREAMING;
    new RunnableTask(recorder, 5, VideoSource.SourceState.INACTIVE).run();
    assertTrue(recorder.stopRequested);
    assertEquals(List.of(4), events);

    recorder.encoder = new EncoderSession("encoder", null, Runnable::run);
    recorder.encoder.state = 2;
    recorder.stopFuture = new CompletableFuture<>();
    // Here the source stays active but stops streaming, while the encoder is at state 2 and a stop
    // is pending. This cancels the pending stop and moves the encoder to state 9.
    new RunnableTask(recorder, 5, VideoSource.SourceState.ACTIVE_NON_STREAMING).run();
    assertTrue(recorder.stopFuture.isCancelled());
    assertEquals(9, recorder.encoder.state);

    recorder.encoder.state = 2;
    recorder.stopFuture = new CompletableFuture<>();
    // The same change a second time leaves the new pending stop and the encoder untouched, so the
    // effect depends on the state left by the previous call.
    new RunnableTask(recorder, 5, VideoSource.SourceState.ACTIVE_NON_STREAMING).run();
    assertFalse(recorder.stopFuture.isCancelled());
    assertEquals(2, recorder.encoder.state);
  }

  @Test
  public void forwardsAFormatChangeOnlyWhileTheEncoderRuns() {
    List<Object> configs = new ArrayList<>();
    EventSink sink = new EventSink() {
      @Override
      public void dispatch(Object config) {
        configs.add(config);
      }

      @Override
      public void emit(OutputEvent event) {
      }
    };
    EncoderSession encoder = new EncoderSession("encoder", sink, Runnable::run);
    EncoderSession.CodecCallback callback = new EncoderSession.CodecCallback(encoder);
    MediaFormat format = new MediaFormat();
    encoder.state = 2;
    // At encoder state 2, the format change is passed to the sink's dispatch as a
    // MessageDispatcher of kind 13 targeting the format.
    new RunnableTask(callback, 20, format).run();
    assertEquals(1, configs.size());
    assertEquals(13, ((MessageDispatcher) configs.get(0)).kind);
    assertSame(format, ((MessageDispatcher) configs.get(0)).target);

    encoder.state = 9;
    // Neither state 9 nor a set reset flag forwards anything.
    new RunnableTask(callback, 20, format).run();
    callback.reset = true;
    encoder.state = 2;
    new RunnableTask(callback, 20, format).run();
    assertEquals(1, configs.size());

    callback.reset = false;
    encoder.state = 10;
    try {
      // The callback does not handle state 10, so it throws IllegalStateException.
      new RunnableTask(callback, 20, format).run();
      fail();
    } catch (IllegalStateException e) {
      assertEquals("Unknown state: null", e.getMessage());
    }
  }
}
