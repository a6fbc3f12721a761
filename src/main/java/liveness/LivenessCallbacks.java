/*
 * Two mutable slots; either stays null unless a caller sets it.
 */
package liveness;

/**
 * The callbacks of a liveness request: its response and its service result.
 */
public final class LivenessCallbacks {
    public ProcessListener responseCallback;
    public LivenessApiCallback apiCallback;
}
