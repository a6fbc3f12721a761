package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in for the camera's executors: the main thread's and one that runs in place. */
public class CameraExecutors {
    public static Executor mainThreadExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }

    public static Executor directExecutor() {
        return Runnable::run;
    }
}
