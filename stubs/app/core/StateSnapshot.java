package app.core;

/** Stand-in for the camera's surface output event: which output asks for its surface to close. */
public final class StateSnapshot {
    public final Object output;

    public StateSnapshot(Object output) {
        this.output = output;
    }
}
