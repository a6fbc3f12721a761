package app.camera;

import java.util.concurrent.Executor;

/** Stand-in for the camera device's controller: its executor and the metering-repeating state. */
public class CameraController {
    public final Executor executor;
    public boolean meteringRepeatingAttached;

    public CameraController(Executor executor) {
        this.executor = executor;
    }
}
