package surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.core.util.Consumer;

/** Stand-in for the preview's surface callback: once the camera is done with the surface, both it and its texture are released. */
public class SurfaceCallback implements Consumer {
    public final Surface surface;
    public final int kind;
    public final SurfaceTexture texture;

    public SurfaceCallback(Surface surface, int kind, SurfaceTexture texture) {
        this.surface = surface;
        this.kind = kind;
        this.texture = texture;
    }

    @Override
    public void accept(Object result) {
        surface.release();
        texture.release();
    }
}
