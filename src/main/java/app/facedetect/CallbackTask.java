package app.facedetect;

/**
 * Maps a kind code to one DetectionCallback method. 4 and 7 mean the capture timed out, 5 and 8
 * that it completed, and every other value, unknown ones included, reports failure. Keep the
 * codes in step with the posters in FaceDetector, DetectorTask and FrameProcessTask.
 */
public final class CallbackTask implements Runnable {

    public final int kind;
    public final DetectionCallback callback;

    public CallbackTask(int kind, DetectionCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                callback.onProcessingFailed();
                return;
            case 1:
                callback.onProcessingFailed();
                return;
            case 2:
                callback.onProcessingFailed();
                return;
            case 3:
                callback.onProcessingFailed();
                return;
            case 4:
                callback.resetCapture();
                return;
            case 5:
                callback.onFaceDetectionCompleted();
                return;
            case 6:
                callback.onProcessingFailed();
                return;
            case 7:
                callback.resetCapture();
                return;
            case 8:
                callback.onFaceDetectionCompleted();
                return;
            case 9:
                callback.onProcessingFailed();
                return;
            case 10:
                callback.onProcessingFailed();
                return;
            case 11:
                callback.onProcessingFailed();
                return;
            case 12:
                callback.onProcessingFailed();
                return;
            default:
                callback.onProcessingFailed();
        }
    }
}
