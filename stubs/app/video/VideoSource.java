package app.video;

/** Stand-in for the camera's video source. */
public interface VideoSource {
    enum SourceState {
        ACTIVE_STREAMING,
        ACTIVE_NON_STREAMING,
        INACTIVE
    }
}
