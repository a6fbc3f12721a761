package camera;

/** Stand-in for the camera's image capture error. */
public class CaptureException extends Exception {
    /**
     * No error code, unlike CameraX's ImageCaptureException.
     */
    public CaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
