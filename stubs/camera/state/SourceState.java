package camera.state;

/** Stand-in for the state of a camera video source. */
public enum SourceState {
    ACTIVE_STREAMING,
    ACTIVE_NON_STREAMING,
    INACTIVE
}
