package app.facedetect;

/**
 * A capture screen that a FaceDetector reports to.
 */
public interface BaseSupport extends DetectionCallback {
}
