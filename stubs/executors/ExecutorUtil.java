package executors;

/** Stand-in for the camera's executors under another name: it is CameraExecutors. */
public class ExecutorUtil extends CameraExecutors {
}
