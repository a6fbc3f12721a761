package app.recorder;

import recording.EncoderInfo;

import video.VideoConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the camera's video recording session: its listeners and the surfaces it holds. */
public class RecordingSession {
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public int surfaceCount;
    public Encoder encoder;

    /** Called after each surface is released, with surfaceCount already lowered. */
    public void onSurfaceReleased() {
    }

    public interface Listener {
    }

    /** The session's video encoder. */
    public interface Encoder {
        void configure(VideoConfig config, EncoderInfo info);
    }
}
