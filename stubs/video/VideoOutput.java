package video;

import java.util.concurrent.Executor;

/** Stand-in for the camera's video output: applyOutput takes the stream spec and where to report. */
public interface VideoOutput {
    Listener DEFAULT_LISTENER = new Listener() {
    };

    void applyOutput(Spec spec, Executor executor, Result result);

    interface Spec {
    }

    interface Result {
    }

    interface Listener {
    }
}
