/*
 * Carries the open outcome from the camera side to the main thread and holds the fragment's lock
 * while it checks and calls the listener.
 */
package app.camera;

import app.camera2.CameraFragment;

/**
 * Posted to the main thread once the camera device has opened (kind 3). The host activity hears
 * of it through onCameraOpened.
 */
public final class CameraOpenedTask implements Runnable {

    public final int kind;
    public final CameraFragment camera;
    public final boolean opened;

    public CameraOpenedTask(int kind, CameraFragment camera, boolean opened) {
        this.kind = kind;
        this.camera = camera;
        this.opened = opened;
    }

    @Override
    public final void run() {
        // The listener is cleared when the fragment detaches.
        synchronized (camera.lock) {
            // The check and the call happen under one lock, so a detach cannot clear the listener
            // between them.
            if (camera.listener != null) {
                camera.listener.onCameraOpened(opened);
            }
        }
    }
}
