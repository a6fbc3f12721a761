package app.camera;

import java.util.concurrent.Executor;

/** Stand-in for the camera's focus and metering control. */
public class FocusMeteringControl {
    public final CameraControl cameraControl;
    public final Executor executor;
    public boolean active;
    /** The request template its requests use (1 is preview). */
    public int template = 1;

    public FocusMeteringControl(CameraControl cameraControl, Executor executor) {
        this.cameraControl = cameraControl;
        this.executor = executor;
    }
}
