/*
 * One method per outcome, none of them with arguments, so an implementer learns only which outcome
 * occurred.
 */
package app.facedetect;

/**
 * How a FaceDetector reports on its capture: failed, timed out (the capture is reset) or
 * completed.
 */
public interface DetectionCallback {
    void onProcessingFailed();

    void resetCapture();

    void onFaceDetectionCompleted();
}
