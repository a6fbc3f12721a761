package model;

/**
 * A detector's status handed to a StatusCallback.
 */
public final class DetectorStatus {
}
