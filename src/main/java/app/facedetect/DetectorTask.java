/*
 * Runs one step of a detector's abort or finalize work, chosen by kind. Kind 0 runs on a
 * background executor. It waits while the detector is paused, pauses it, and asks the core to
 * abort the session. It then posts either a failure callback or, for FaceCheckSupport callbacks, a
 * kind 1 task to the main handler. Kind 1 hands the liveness data to the capture activity's
 * abortOperation, and any other kind runs finalizePackage.
 */
package app.facedetect;

import app.dispatch.FaceSdk;

import camera.config.SurfaceCloser;

import com.ralnevio.facesdk.LivenessCaptureActivity;

import result.ResultData;

import java.util.concurrent.CountDownLatch;

public final class DetectorTask implements Runnable {

    public final FaceDetector detector;
    public final ResultData liveness;
    public final int kind;

    public DetectorTask(FaceDetector detector, ResultData liveness, int kind) {
        this.kind = kind;
        this.detector = detector;
        this.liveness = liveness;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Blocks this worker until resume() counts the latch down, so the abort waits for
                // the frame in progress to finish.
                if (detector.paused) {
                    detector.pauseLatch = new CountDownLatch(1);
                    try {
                        FaceSdk.getInstance().logger.debug("Waiting when frame detection complete...");
                        detector.pauseLatch.await();
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the abort goes on as if the wait had
                        // ended.
                        FaceSdk.getInstance().logger.error(e);
                    }
                }
                FaceSdk.getInstance().logger.debug("Set detector on pause before abort operation");
                detector.pause();
                FaceSdk.getInstance().logger.debug("Run abourt operation");
                SurfaceCloser session = detector.session;
                // Throws NullPointerException here, before any core call, if the detector has no
                // session.
                session.getClass();
                FaceSdk.getInstance().logger.debug("abort session");
                CoreResponse response = null;

                // With the core unavailable the response stays null, so no callback is posted at
                // all.
                if (!android.support.v4.media.FaceProcessing.coreUnavailable()) {
                    String params = "{\"abortSession\": true}";
                    FaceSdk.getInstance().logger.debug(String.format("params: %s", params));
                    long t0 = System.currentTimeMillis();
                    response = android.support.v4.media.FaceProcessing.faceCore().process(null, 3, null, params);
                    long t = System.currentTimeMillis() - t0;
                    FaceSdk.getInstance().logger.debug(String.format("Core process time %s ms", t));
                    Object logged = response;
                    if (response != null && response.toString().length() > 3000) {
                        logged = response.toString().substring(0, 3000);
                    }
                    FaceSdk.getInstance().logger.debug(String.format("Result abort session: %s", logged));
                }

                // Called even with a null response, before the result is inspected.
                session.updateFlags(response);
                if (response != null) {
                    DetectionResult result = android.support.v4.media.FaceProcessing.parseDetectionResult(response.payload);
                    if (result == null) {
                        // Kind 0 ends in onProcessingFailed on the main thread.
                        detector.handler.post(new CallbackTask(0, detector.callback));
                    } else {
                        // Other callback types get no further call after a successful abort.
                        if (detector.callback instanceof FaceCheckSupport) {
                            FaceSdk.getInstance().logger.debug("Abort, Liveness start model is null: " + (liveness == null));
                            DetectorTask task = new DetectorTask(detector, liveness, 1);
                            detector.handler.post(task);
                        }
                    }
                }
                return;
            case 1:
                FaceCheckSupport support = ((FaceCheckSupport) detector.callback);
                ((LivenessCaptureActivity) support).abortOperation(liveness);
                return;
            default:
                detector.finalizePackage(this.liveness);
                return;
        }
    }

}
