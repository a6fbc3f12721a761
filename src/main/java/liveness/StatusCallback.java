/*
 * Has a single method, so a lambda can serve as the callback.
 */
package liveness;

import model.DetectorStatus;

/**
 * Gets a detector's status.
 */
public interface StatusCallback {
    void onStatus(DetectorStatus status);
}
