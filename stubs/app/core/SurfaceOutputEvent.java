package app.core;

/** Stand-in for the camera's surface output event: which output asks for its surface to close. */
public final class SurfaceOutputEvent {
    public final Object output;

    public SurfaceOutputEvent(Object output) {
        this.output = output;
    }
}
