package executors;

import java.util.concurrent.Executor;

/** Stand-in for the camera's executors under another name: the default one runs in place. */
public class AppExecutors extends CameraExecutors {
    public static Executor defaultExecutor() {
        return directExecutor();
    }
}
