package failures;

/** Stand-in for the camera's CameraCaptureFailure: why a capture failed. */
public class CaptureFailureInfo {
}
