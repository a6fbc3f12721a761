/*
 * A callback with a single method, so a lambda can stand in for it.
 */
package app.facedetect;

/**
 * Receives each liveness check's result through onResult.
 */
public interface LivenessCheckListener {
    public void onResult(LivenessCheckResult checkResult);
}
