/*
 * Has a single method, so a lambda can implement it.
 */
package liveness;

/**
 * Gets a liveness service result.
 */
public interface LivenessApiCallback {
    void onResult(LivenessApiResult result);
}
