package core;

/** Stand-in for the camera's CameraCaptureResult: the result of one completed capture. */
public class CaptureInfo {
}
