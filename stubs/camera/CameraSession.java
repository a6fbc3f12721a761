package camera;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for a camera capture session: the future that completes when it has closed. */
public class CameraSession {
    public ListenableFuture closeFuture;
}
