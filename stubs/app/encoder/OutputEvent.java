package app.encoder;

/** Stand-in for the camera's encoded output: one encoded chunk. */
public class OutputEvent {
    public final byte[] data;

    public OutputEvent(byte[] data) {
        this.data = data;
    }
}
