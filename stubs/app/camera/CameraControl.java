package app.camera;

import camera.impl.CaptureConfig;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import core.CaptureInfo;
import core.CaptureListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Stand-in for the camera's control: it runs submitted requests at once, completing each one's
 * callbacks, and keeps the result listeners it is given.
 */
public class CameraControl {
    public final Executor executor;
    public final FocusMeteringControl focusMeteringControl;
    public final TorchControl torchControl = new TorchControl();
    public final List<CapturePipeline.ResultListener> resultListeners = new CopyOnWriteArrayList<>();
    public final List<CaptureConfig> submittedRequests = new ArrayList<>();

    public CameraControl(Executor executor) {
        this.executor = executor;
        this.focusMeteringControl = new FocusMeteringControl(this, executor);
    }

    public void addCaptureResultListener(CapturePipeline.ResultListener listener) {
        resultListeners.add(listener);
    }

    public void submitCaptureRequests(List<CaptureConfig> requests) {
        for (CaptureConfig request : requests) {
            submittedRequests.add(request);
            for (CaptureListener callback : request.callbacks) {
                callback.onCaptureCompleted(new CaptureInfo());
            }
        }
    }

    /** Fails a completer with a message when the camera cannot carry out an operation. */
    public static final class OperationCanceledException extends Exception {
        public OperationCanceledException(String message) {
            super(message);
        }
    }

    public static final class TorchControl {
        public boolean torchOn;

        public void enableTorch(CallbackToFutureAdapter.Completer<Object> completer, boolean on) {
            // This always succeeds, while CameraX's TorchControl fails the completer when the
            // camera has no flash unit or is not active.
            torchOn = on;
            completer.set(null);
        }
    }
}
