package app.facedetect;

/**
 * Receives each FrameResult through onResult.
 */
public interface FrameResultListener {
    public void onResult(FrameResult response);
}
