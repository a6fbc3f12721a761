/*
 * Registered on an animated drawable, it turns one-shot playback into a loop by calling the view's
 * startAnimation from onAnimationEnd, and it keeps the view referenced while registered.
 */
package app.facedetect;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * Starts the overlay's animation again each time it ends, until the overlay is hidden and the
 * callback is removed.
 */
public final class OverlayAnimationCallback extends Animatable2Compat.AnimationCallback {
    public final LivenessOverlayView view;

    public OverlayAnimationCallback(LivenessOverlayView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        this.view.startAnimation();
    }
}
