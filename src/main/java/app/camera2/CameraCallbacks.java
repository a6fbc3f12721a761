package app.camera2;

/**
 * Implemented by the activity hosting the camera fragment.
 */
public interface CameraCallbacks {

    /**
     * Reports whether the camera device opened.
     */
    void onCameraOpened(boolean opened);

    /**
     * Receives the captured picture bytes.
     */
    void onPictureTaken(byte[] data);
}
