package app.facedetect;

/**
 * Receives each liveness check's result through onResult.
 */
public interface FrameResultListener {
    public void onResult(RequestFactory response);
}
