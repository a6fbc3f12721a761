/*
 * Turns each frame of a ValueAnimator into a property change on one target, picked by mode. Modes
 * 0, 1 and the default read an int animated value and scale delta by value/60, so an animator
 * running 1 to 60 moves the value from startValue plus one sixtieth of delta to startValue plus
 * the whole delta. Mode 2 reads a float angle and rotates a GL model matrix about an axis built
 * from startValue and delta.
 */
package app.facedetect;

import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.opengl.Matrix;

import app.faceoverlay.FaceStrokeView;
import ui.animation.GlRenderer;

public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener
{
    /**
     * Picks the branch in onAnimationUpdate: 0 casts target to SectorView, 1 to OvalView, 2 to
     * GlRenderer, and any other value to FaceStrokeView. A target of the wrong type throws
     * ClassCastException on the first frame.
     */
    public final int mode;
    public final Object target;
    public final float startValue;
    public final float delta;

    public AnimatorUpdater(final Object target, final float startValue, final float delta, final int mode) {
        this.mode = mode;
        this.target = target;
        this.startValue = startValue;
        this.delta = delta;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0: {
                final SectorView sectorView = (SectorView)this.target;
                // Needs an int animator, because the animated value is cast to int. The outer rect
                // grows by margin on every side of innerRect.
                final float margin = sectorView.progressScale * this.startValue + this.delta * (int)valueAnimator.getAnimatedValue() / 60.0f;
                // Example: progressScale 10, startValue 0.5, delta 0.3 and animated value 30 give
                // margin 5 + 0.15 = 5.15, so the outer rect sits 5.15 outside innerRect on each
                // side.
                sectorView.outerRect = new RectF(sectorView.innerRect.left - margin, sectorView.innerRect.top - margin, sectorView.innerRect.right + margin, sectorView.innerRect.bottom + margin);
                sectorView.invalidate();
                return;
            }
            case 1: {
                final OvalView ovalView = (OvalView)this.target;
                ovalView.progress = this.startValue + this.delta * (int)valueAnimator.getAnimatedValue() / 60.0f;
                ovalView.invalidate();
                return;
            }
            case 2: {
                // Needs a float animator, because the value is cast to float. Here startValue and
                // delta are the x and y of the rotation axis, not a range, and nothing is
                // invalidated.
                Matrix.setRotateM(((GlRenderer)this.target).modelMatrix, 0, (float)valueAnimator.getAnimatedValue(), this.startValue, this.delta, 0.0f);
                return;
            }
            default: {
                final FaceStrokeView faceStrokeView = (FaceStrokeView)this.target;
                faceStrokeView.progress = this.startValue + this.delta * (int)valueAnimator.getAnimatedValue() / 60.0f;
                faceStrokeView.invalidate();
                return;
            }
        }
    }
}
