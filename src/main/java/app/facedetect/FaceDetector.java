/*
 * Drives a core face session and reports its outcome to a DetectionCallback on the main thread.
 * abort and finishWithLiveness each hand a DetectorTask to a new single-thread executor, so the
 * core calls run off the main thread, while every result is posted through the main-looper
 * handler. The paused flag and pauseLatch are shared with the abort task: it waits on the latch
 * while paused, and resume releases it. processFrame compares each frame result with the last
 * stage and target sector to pick which callback to post.
 */
package app.facedetect;

import android.os.Handler;
import android.os.Looper;

import app.camera.DeferredCall;
import app.dispatch.FaceSdk;
import app.tasks.DispatchRunnable;

import camera.config.SurfaceCloser;

import result.ResultData;

import mlkit.common.TaggedWorker;

import z9.Logger;

import results.CompletionResult;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the face detector's session in the core: pause, abort and finalizing the package.
 */
public final class FaceDetector {

    /**
     * Bound to the main looper, so every posted callback runs on the main thread.
     */
    public Handler handler;
    public DetectionCallback callback;
    /**
     * Picks the finalize branch: 1 and 3 build a CompletionResult for a FaceCheckSupport callback,
     * and any other value forwards the parsed result to a LivenessSupport callback.
     */
    public final int mode;
    public SurfaceCloser session;

    /**
     * Time of the last pause or resume, used only to log how long each state lasted.
     */
    public long lastTimestamp;
    public int frameCount;
    public boolean paused;
    public boolean finished;

    /**
     * Last stage and sector seen by processFrame; a change in either triggers a different
     * callback.
     */
    public ProcessingStage stage;
    public int targetSector;

    /**
     * Created by the abort task when it finds the detector paused, and counted down by resume.
     */
    public CountDownLatch pauseLatch;
    public ResultData pendingLiveness;

    public FaceDetector(int mode, DetectionCallback callback) {
        this.session = new SurfaceCloser();
        this.paused = false;
        this.finished = false;
        this.lastTimestamp = System.currentTimeMillis();

        this.stage = ProcessingStage.eFL_ProcessingStage_Normal;
        this.targetSector = 0;
        this.handler = new Handler(Looper.getMainLooper());
        this.callback = callback;
        this.mode = mode;
    }

    /**
     * Runs on the executor thread of a kind 2 DetectorTask. Failures are checked in order: null
     * response (9), core status 4 (10), unparsable payload (11), then a missing image or body (12
     * or 13). Each of these codes ends in onProcessingFailed through CallbackTask.
     */
    public final void finalizePackage(ResultData liveness) {
        FaceSdk.getInstance().logger.debug("Run finalize package operation");
        session.getClass();
        FaceSdk.getInstance().logger.debug("core finalize package");
        CoreResponse response = null;

        // When the core is unavailable the response stays null and code 9 is posted.
        if (!android.support.v4.media.FaceProcessing.coreUnavailable()) {
            long t0 = System.currentTimeMillis();
            response = android.support.v4.media.FaceProcessing.faceCore().process(null, 6, null, null);
            long t = System.currentTimeMillis() - t0;
            FaceSdk.getInstance().logger.debug(String.format("Core process time %s ms", t));
            Object logged = response;
            if (response != null && response.toString().length() > 3000) {
                logged = response.toString().substring(0, 3000);
            }
            FaceSdk.getInstance().logger.debug(String.format("Result finalize package: %s", logged));
        }

        if (response == null) {
            FaceSdk.getInstance().logger.debug("Core response is null, detector failed");
            this.handler.post(new CallbackTask(9, this.callback));
        } else {
            if (android.support.v4.media.FaceProcessing.coreStatus(response.status) == 4) {
                FaceSdk.getInstance().logger.debug("Core request failed, detector failed");
                this.handler.post(new CallbackTask(10, this.callback));
            } else {
                DetectionResult parsed = android.support.v4.media.FaceProcessing.parseDetectionResult(response.payload);
                if (parsed == null) {
                    FaceSdk.getInstance().logger.error("Cannot parse core response, detector failed");
                    this.handler.post(new CallbackTask(11, this.callback));
                } else {
                    int mode = this.mode;
                    // Example: mode 2 with parsed images posts DispatchRunnable 22 carrying the
                    // parsed result, while mode 2 without images posts code 12.
                    if (mode != 1 && mode != 3) {
                        if (parsed.images != null) {
                            LivenessSupport support = (LivenessSupport) this.callback;
                            this.handler.post(new DispatchRunnable(support, 22, parsed));
                        } else {
                            FaceSdk.getInstance().logger.error("base64 image is null, detector failed");
                            this.handler.post(new CallbackTask(12, this.callback));
                        }
                    } else {
                        // In modes 1 and 3 the check is on the response body, not on the parsed
                        // images, which may be null here.
                        byte[] data = response.body;
                        if (data != null) {
                            FaceSdk.getInstance().logger.debug("Base64 image is not null");
                            String image = null;
                            // The first image is attached only while the session has no analysis
                            // flag; otherwise image stays null.
                            if (!this.session.hasAnalysis) {
                                String[] images = parsed.images;
                                if (images != null) {
                                    image = images[0];
                                }
                            }

                            FaceCheckSupport support = (FaceCheckSupport) this.callback;
                            CompletionResult result = new CompletionResult(0);
                            result.info = parsed.publicKey;
                            result.details = parsed.sha256;
                            result.image = image;
                            result.body = response.body;
                            FaceSdk.getInstance().logger.debug("Liveness start model is null: " + (liveness == null));
                            // liveness may be null; it is passed to the callback unchanged and its
                            // nullness is logged above.
                            this.handler.post(new DeferredCall(support, result, liveness, 21));
                        } else {
                            FaceSdk.getInstance().logger.error("base64 image is null: " + (parsed.images == null) + " request body is null, detector failed");
                            this.handler.post(new CallbackTask(13, this.callback));
                        }
                    }
                }
            }
        }
    }

    /**
     * Skips the request once hasAnalysis is set; otherwise the abort runs on a fresh single-thread
     * executor with the pendingLiveness value.
     */
    public final void abort() {
        FaceSdk.getInstance().logger.debug("Called abort process");
        if(this.session.hasAnalysis) {
            FaceSdk.getInstance().logger.debug("Detector already aborted, skip operation");
        } else {
            ResultData liveness = this.pendingLiveness;
            DetectorTask action = new DetectorTask(this, liveness, 0);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(action);
            // shutdown lets the submitted task finish and then ends the worker thread, so each
            // call leaves no idle thread behind.
            executor.shutdown();
        }
    }

    /**
     * Finalizes only after the session was aborted or capture finished; before that the call is
     * only logged and the liveness data is dropped.
     */
    public final void finishWithLiveness(ResultData liveness) {
        FaceSdk.getInstance().logger.debug("Finalize package with liveness start model");
        SurfaceCloser session = this.session;
        if (session.hasAnalysis || session.hasCapture) {
            DetectorTask action = new DetectorTask(this, liveness, 2);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(action);
            executor.shutdown();
        } else {
            FaceSdk.getInstance().logger.debug("Cannot finish package until detector is not aborted("
                    + (this.session.hasAnalysis) + ") or finished(" + (this.session.hasCapture) + ")");
        }
    }

    /**
     * Returns false only when the stage changes, which stores stage and sector and sends the frame
     * buffer as DeferredCall 22. Example: with stored Normal sector 0, a Normal sector 2 frame
     * posts DispatchRunnable 23 and stores 2, and the next Normal sector 2 frame posts
     * DeferredCall 23 with the first face's payload.
     */
    public final boolean processFrame(DetectionResult response, ByteBuffer buffer) {
        if (response.stage != this.stage) {
            this.stage = response.stage;
            // The sector is stored here too, so a stage change never also reports a sector change
            // on the same frame.
            this.targetSector = response.targetSector;
            FaceCheckSupport support = (FaceCheckSupport) this.callback;
            this.handler.post(new DeferredCall(support, buffer, response, 22));
            return false;
        }

        if (response.targetSector != this.targetSector) {
            FaceSdk.getInstance().logger.debug("Module, " + "set new target sector to: " + response.targetSector);
            this.targetSector = response.targetSector;
            FaceCheckSupport support = (FaceCheckSupport) this.callback;
            this.handler.post(new DispatchRunnable(this, 23,  support));

        } else {
            DebugOutput debugOutput = response.debugOutput;
            TaggedWorker[] faces = null;
            if (debugOutput != null) {
                faces = (TaggedWorker[]) debugOutput.faces;
            }

            Logger data = null;
            // Without debug output or faces, data stays null and the DeferredCall is still posted.
            if (faces != null && faces.length > 0) {
                // The cast assumes the first worker's payload is a Logger.
                data = (Logger) faces[0].payload;
            }

            this.handler.post(new DeferredCall(this, response, data, 23));
        }

        return true;
    }

    /**
     * Starts the next session with fresh flags, the first sector, and frames taken again.
     */
    public final void reset() {
        // stage is left as it was, so the next frame's stage is compared with the last session's.
        this.session = new SurfaceCloser();
        this.targetSector = 0;
        // resume also releases an abort task waiting on pauseLatch.
        resume();
    }

    /**
     * A null callback stops the reports of a finished capture.
     */
    public final void setCallback(DetectionCallback callback) {
        this.callback = callback;
    }

    public final void pause() {
        FaceSdk.getInstance().logger.debug("Pause face detection module");
        FaceSdk.getInstance().logger.debug(String.format("Core sleep time %s ms", System.currentTimeMillis() - this.lastTimestamp));
        this.lastTimestamp = System.currentTimeMillis();
        // DetectorTask kind 0 reads this flag to decide whether to wait on a latch.
        this.paused = true;
    }

    public final void resume() {
        FaceSdk.getInstance().logger.debug("Resume face detection module");
        FaceSdk.getInstance().logger.debug("Public resume face detector module");
        FaceSdk.getInstance().logger.debug(String.format("Performance: Full process time %s ms", System.currentTimeMillis() - this.lastTimestamp));
        this.lastTimestamp = System.currentTimeMillis();
        this.paused = false;
        CountDownLatch latch = this.pauseLatch;
        if (latch != null) {
            // The latch is not cleared, so later resumes count down an already released latch with
            // no effect.
            latch.countDown();
        }
    }
}
