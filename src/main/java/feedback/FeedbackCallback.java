/*
 * The host implements both methods: one is called for each liveness step, the other each time the
 * camera id changes.
 */
package feedback;

import notification.ClientNotification;

/**
 * The host's feedback during a capture: liveness progress and camera changes.
 */
public interface FeedbackCallback {
    void onNotification(ClientNotification notification);

    void onCameraIdChanged(int cameraId);
}
