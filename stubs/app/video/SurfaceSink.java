package app.video;

import android.view.Surface;

/** Stand-in for the camera's video output surface holder: hands a new surface to its delegate. */
public class SurfaceSink {
    public final Delegate delegate;

    public SurfaceSink(Delegate delegate) {
        this.delegate = delegate;
    }

    public interface Delegate {
        void setSurface(Surface surface);
    }
}
