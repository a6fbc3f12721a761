/*
 * Runs one Process call on whichever thread executes it and posts each outcome back through
 * detector.handler as a CallbackTask code. Session flags and the frame counter are updated before
 * the result is parsed, so every attempt is recorded. CallbackTask 6 covers a missing core, a
 * response that does not parse and any unknown status.
 */
package app.camera;

import android.support.v4.media.FaceProcessing;

import app.facedetect.CallbackTask;
import app.facedetect.CoreResponse;
import app.facedetect.DetectionResult;
import app.facedetect.FaceDetector;

import java.nio.ByteBuffer;

/**
 * Hands one preview frame to the core (operation 3, Process) and reports what the core made of
 * it: the frame's hints through the detector, or the end of the capture (done, timed out, failed).
 */
public final class FrameProcessTask implements Runnable {
    public final FaceDetector detector;
    public final ByteBuffer frame;
    public final String frameInfo;
    public final int kind;

    public FrameProcessTask(FaceDetector detector, ByteBuffer frame, String frameInfo, int kind) {
        this.detector = detector;
        this.frame = frame;
        this.frameInfo = frameInfo;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FaceDetector detector = this.detector;
        // With the core unavailable no call is made and the response stays null, which leads to
        // the failure post below.
        CoreResponse response = FaceProcessing.coreUnavailable() ? null : FaceProcessing.faceCore().process(null, 3, frame, frameInfo);
        // Called even when the response is null.
        detector.session.updateFlags(response);
        // Counted before the result check, so frames that fail still increase frameCount.
        detector.frameCount++;
        DetectionResult result = response == null ? null : FaceProcessing.parseDetectionResult(response.payload);
        if (result == null) {
            detector.handler.post(new CallbackTask(6, detector.callback));
            return;
        }
        switch (FaceProcessing.coreStatus(response.status)) {
            case 1:
                // Done: a face capture takes its image from the finalized package now; a liveness
                // capture finalizes from its onFaceDetectionCompleted.
                if (detector.mode != 1 && detector.mode != 3) {
                    // Done before the callback is posted, so the package is already finalized when
                    // that callback is queued.
                    detector.finalizePackage(detector.pendingLiveness);
                }
                detector.handler.post(new CallbackTask(5, detector.callback));
                return;
            case 2:
                // Status 2 posts nothing here; processFrame gets the parsed result and the same
                // frame buffer.
                detector.processFrame(result, frame);
                return;
            case 7:
                detector.handler.post(new CallbackTask(4, detector.callback));
                return;
            // Any status other than 1, 2 or 7 is handled like a missing result.
            default:
                detector.handler.post(new CallbackTask(6, detector.callback));
        }
    }
}
