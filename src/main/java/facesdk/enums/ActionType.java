/*
 * Names the stages a capture reports, from preparing through to success, failure or retry.
 */
package facesdk.enums;

/**
 * The liveness screen's progress, reported to the client through the feedback callback.
 */
public enum ActionType {
    PREPARING,
    NEW_SESSION,
    START,
    PROCESSING,
    SECTOR_CHANGED,
    SUCCESS,
    FAILED,
    RETRY
}
