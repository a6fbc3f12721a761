package app.camera;

import futures.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/** Stand-in for the camera device's controller: its executor, the metering-repeating state and its capture sessions. */
public class CameraController {
    public final Executor executor;
    public boolean meteringRepeatingAttached;
    public final Set<CaptureSession> releasedSessions = new HashSet<>();

    public CameraController(Executor executor) {
        this.executor = executor;
    }

    /** Releases session; the future completes once it is released. */
    public ListenableFuture<Object> releaseSession(CaptureSession session) {
        // This completes at once, while in CameraX the future completes only when the session's
        // release finishes.
        session.released = true;
        return Futures.immediateFuture(null);
    }
}
