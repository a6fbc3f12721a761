package app.camera;

import app.dispatch.MessageDispatcher;

import bridge.StateCheck;

import camera.impl.FocusState;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Stand-in for the camera's still-capture pipeline: the tasks run before a capture and their state. */
public final class CapturePipeline {
    /** Auto-focus states in which focus has settled. */
    public static final Set<FocusState> FOCUS_STATES = Collections.unmodifiableSet(EnumSet.of(
            FocusState.PASSIVE_FOCUSED, FocusState.PASSIVE_NOT_FOCUSED,
            FocusState.LOCKED_FOCUSED, FocusState.LOCKED_NOT_FOCUSED));

    public static final class PipelineState {
        public boolean aePreCaptureTriggered;
    }

    /** Waits for 3A to converge before a capture. */
    public static final class ConvergenceTask {
        public final CameraControl cameraControl;
        public final long checkTimeout;

        public ConvergenceTask(CameraControl cameraControl, long checkTimeout) {
            this.cameraControl = cameraControl;
            this.checkTimeout = checkTimeout;
        }
    }

    /** Turns the torch on for a capture and waits for it. */
    public static final class TorchTask {
        public static final long CHECK_TIMEOUT = TimeUnit.SECONDS.toNanos(2);
        public final CameraControl cameraControl;

        public TorchTask(CameraControl cameraControl) {
            this.cameraControl = cameraControl;
        }
    }

    /** Triggers auto-exposure pre-capture. */
    public static final class AePreCaptureTask {
        public final CameraControl cameraControl;
        public final PipelineState pipelineState;

        public AePreCaptureTask(CameraControl cameraControl, PipelineState pipelineState) {
            this.cameraControl = cameraControl;
            this.pipelineState = pipelineState;
        }
    }

    /** Waits, up to timeout nanoseconds, for a capture result that check accepts. */
    public static final class ResultListener {
        public final long timeout;
        public final StateCheck check;
        public CallbackToFutureAdapter.Completer<Object> completer;
        public final ListenableFuture future;

        public ResultListener(long timeout, StateCheck check) {
            this.timeout = timeout;
            this.check = check;
            this.future = CallbackToFutureAdapter.getFuture(new MessageDispatcher(2, this));
        }
    }
}
