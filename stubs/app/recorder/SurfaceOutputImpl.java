package app.recorder;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Stand-in for the camera's surface output: completes closeCompleter once the surface is closed. */
public class SurfaceOutputImpl {
    public CallbackToFutureAdapter.Completer<Object> closeCompleter;
}
