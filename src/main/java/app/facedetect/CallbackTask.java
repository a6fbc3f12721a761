package app.facedetect;

/**
 * Maps a kind code to one DetectorCallback method. 4 and 7 mean processing started, 5 and 8 mean
 * finished, and every other value, unknown ones included, reports failure. Keep the codes in step
 * with the posters in FaceDetector and DetectorTask.
 */
public final class CallbackTask implements Runnable {

    public final int kind;
    public final DetectorCallback callback;

    public CallbackTask(int kind, DetectorCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                callback.onDetectorFailed();
                return;
            case 1:
                callback.onDetectorFailed();
                return;
            case 2:
                callback.onDetectorFailed();
                return;
            case 3:
                callback.onDetectorFailed();
                return;
            case 4:
                callback.onProcessingStarted();
                return;
            case 5:
                callback.onProcessingFinished();
                return;
            case 6:
                callback.onDetectorFailed();
                return;
            case 7:
                callback.onProcessingStarted();
                return;
            case 8:
                callback.onProcessingFinished();
                return;
            case 9:
                callback.onDetectorFailed();
                return;
            case 10:
                callback.onDetectorFailed();
                return;
            case 11:
                callback.onDetectorFailed();
                return;
            case 12:
                callback.onDetectorFailed();
                return;
            default:
                callback.onDetectorFailed();
        }
    }
}
