package preview;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/**
 * Stand-in for the camera's surface request: the resolution wanted, and the surface given for it
 * with the executor and callback that are told once the camera is done with it.
 */
public class Result {
    public final Size resolution;
    public Surface surface;
    public Executor executor;
    public Consumer callback;

    public Result(Size resolution) {
        this.resolution = resolution;
    }

    /**
     * Only stores these; the callback is never called here, unlike CameraX's.
     */
    public void provideSurface(Surface surface, Executor executor, Consumer callback) {
        this.surface = surface;
        this.executor = executor;
        this.callback = callback;
    }
}
