package app.video;

import androidx.core.util.Consumer;

import app.audio.AudioSource;
import app.encoder.EncoderSession;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Stand-in for the camera's video recorder: the state its source and audio tasks read and write,
 * and the steps they start.
 */
public class Recorder {
    public final Executor executor;
    public VideoSource.SourceState videoSourceState = VideoSource.SourceState.INACTIVE;
    public Object sourceRef;
    public boolean stopRequested;
    public boolean stopped;
    public RecorderSession activeSession;
    public Future stopFuture;
    public EncoderSession encoder;
    public double maxAmplitude;

    public Recorder(Executor executor) {
        this.executor = executor;
    }

    /** Ends the stop: the active session finishes and no stop is pending. */
    public void finishStop(boolean error) {
        stopRequested = false;
        stopped = true;
        if (activeSession != null) {
            activeSession.finished = true;
        }
    }

    /** Hands code and value to session as one of its events. */
    public void dispatchSession(RecorderSession session, int code, Object value) {
        session.getEventConsumer().accept(code);
    }

    public static void releaseEncoder(EncoderSession encoder) {
        encoder.state = 9;
    }

    /** One recording: done once finished, told of events through its consumer. */
    public static class RecorderSession {
        public final Consumer eventConsumer;
        public boolean finished;

        public RecorderSession(Consumer eventConsumer) {
            this.eventConsumer = eventConsumer;
        }

        public boolean isFinished() {
            return finished;
        }

        public Consumer getEventConsumer() {
            return eventConsumer;
        }
    }

    /** The recorder's callback on its audio source. */
    public static class AudioCallback implements AudioSource.AudioSourceCallback {
        public final Recorder recorder;
        public final Consumer errorCallback;

        public AudioCallback(Recorder recorder, Consumer errorCallback) {
            this.recorder = recorder;
            this.errorCallback = errorCallback;
        }
    }
}
