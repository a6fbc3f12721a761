/*
 * One Runnable class covers several posted UI jobs: the kind set in the constructor picks a branch
 * in run, which casts target to the type that branch needs.
 */
package app.tasks;

import android.view.View;

import app.camera2.Camera2Preview;
import app.faceoverlay.FaceStrokeView;

/**
 * Small jobs posted to a view's thread, chosen by kind: 5 shows the camera preview once its first
 * frame has come, 6 hides a view (the animation view after its fade-out), 7 starts the stroke
 * frame's ease-in animation.
 */
public final class DelayedRunnable implements Runnable {

    /**
     * Any kind other than 5, 6 or 7 makes run do nothing.
     */
    public final int kind;
    /**
     * Must match the kind: a Camera2Preview for 5, any View for 6, a FaceStrokeView for 7, or the
     * cast in run throws ClassCastException.
     */
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                // stopPreview hides the texture until the next preview run delivers a frame.
                ((Camera2Preview) target).textureView.setVisibility(View.VISIBLE);
                break;
            case 6:
                ((View) target).setVisibility(View.GONE);
                break;
            case 7:
                ((FaceStrokeView) target).startEaseInOutAnimation();
                break;
        }
    }
}
