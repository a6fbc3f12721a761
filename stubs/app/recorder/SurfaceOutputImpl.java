package app.recorder;

import concurrent.Completer;

/** Stand-in for the camera's surface output: completes closeCompleter once the surface is closed. */
public class SurfaceOutputImpl {
    public Completer.CompleterCallback closeCompleter;
}
