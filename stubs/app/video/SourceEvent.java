package app.video;

/** Stand-in for the camera's recording event: what happened to a recording. */
public class SourceEvent {
    public final int code;

    public SourceEvent(int code) {
        this.code = code;
    }
}
