package app.camera;

/** Stand-in for a camera capture session; released once its controller releases it. */
public class CaptureSession {
    public boolean released;
}
