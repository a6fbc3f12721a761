package liveness;

/**
 * A liveness service result handed to a LivenessApiCallback.
 */
public final class LivenessApiResult {
}
