package app.encoder;

import android.view.Surface;

/** Stand-in for the camera's encoder input listeners. */
public interface FrameListener {
    void onFrame();

    interface SurfaceSource {
        /** Given the encoder's input surface. */
        interface SurfaceConsumer {
            void onSurface(Surface surface);
        }
    }
}
