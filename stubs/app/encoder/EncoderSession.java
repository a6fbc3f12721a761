package app.encoder;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Stand-in for the camera's encoder: its state (1 configured, 2 started, 3 paused, 4 stopping,
 * 5 pending start, 6 pending start paused, 7 pending release, 8 error, 9 released), the sink its
 * events go to and the executor they are posted on.
 */
public class EncoderSession {
    public final String tag;
    public final Object lock = new Object();
    public final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    public final List<CallbackToFutureAdapter.Completer<Object>> completers = new CopyOnWriteArrayList<>();
    public int state = 1;
    public EventSink eventSink;
    public Executor executor;
    public Throwable error;

    public EncoderSession(String tag, EventSink eventSink, Executor executor) {
        this.tag = tag;
        this.eventSink = eventSink;
        this.executor = executor;
    }

    /** Enters the error state and keeps the cause. */
    public void reportError(int code, String message, Throwable cause) {
        // This always overwrites the state and cause and tells no callback, while CameraX's
        // encoder reports the error to its callback and leaves an encoder already in error as it
        // is.
        state = 8;
        error = cause;
    }

    /** The observers of the encoder's input buffers and the executors they run on. */
    public static class ListenerRegistry {
        public final Map<Object, Executor> observers = new HashMap<>();
    }

    /** Receives the codec's callbacks for an encoder. */
    public static class CodecCallback {
        public final EncoderSession encoder;
        public boolean reset;

        public CodecCallback(EncoderSession encoder) {
            this.encoder = encoder;
        }
    }
}
