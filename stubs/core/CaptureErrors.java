package core;

/** Stand-in for the camera's capture errors. */
public final class CaptureErrors {
    /** A capture request failed. */
    public static final class FailedException extends Exception {
    }
}
