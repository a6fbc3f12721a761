package app.camera2;

/**
 * Implemented by the activity hosting the camera fragment.
 */
public interface CameraCallbacks {

    /**
     * Reports whether an autofocus attempt succeeded.
     */
    void onAutoFocusResult(boolean success);

    /**
     * Receives the captured picture bytes.
     */
    void onPictureTaken(byte[] data);
}
