package androidx.camera.core;

/** Stand-in for CameraX's ImageProxy: an image that is closed once used. */
public interface ImageProxy extends AutoCloseable {
    @Override
    void close();
}
