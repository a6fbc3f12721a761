package app.facedetect;

import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.opengl.Matrix;

import app.faceoverlay.FaceStrokeView;
import ui.animation.GlRenderer;

/**
 * One listener serves four target types. mode picks the type, and target must match it, or the
 * cast throws ClassCastException.
 */
public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener
{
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
                final float n = this.startValue;
                final float n2 = this.delta;
                sectorView.getClass();
                // Needs an int animator, because the animated value is cast to int. The outer rect
                // grows by n3 on every side of innerRect.
                final float n3 = sectorView.progressScale * n + n2 * (int)valueAnimator.getAnimatedValue() / 60.0f;
                sectorView.outerRect = new RectF(sectorView.innerRect.left - n3, sectorView.innerRect.top - n3, sectorView.innerRect.right + n3, sectorView.innerRect.bottom + n3);
                sectorView.invalidate();
                return;
            }
            case 1: {
                final OvalView ovalView = (OvalView)this.target;
                final float n4 = this.startValue;
                final float n5 = this.delta;
                final int defaultValue = OvalView.DEFAULT_VALUE;
                ovalView.getClass();
                // Worked example: start 0.2, delta 0.3 and animated value 30 give 0.35. The final
                // value 60 lands exactly on start plus delta.
                ovalView.progress = n4 + n5 * (int)valueAnimator.getAnimatedValue() / 60.0f;
                ovalView.invalidate();
                return;
            }
            case 2: {
                // Needs a float animator. The animated value is the angle in degrees, and
                // startValue and delta are the x and y of the rotation axis, with z at 0.
                Matrix.setRotateM(((GlRenderer)this.target).modelMatrix, 0, (float)valueAnimator.getAnimatedValue(), this.startValue, this.delta, 0.0f);
                return;
            }
            // Any mode other than 0 to 2 treats target as a FaceStrokeView.
            default: {
                final FaceStrokeView faceStrokeView = (FaceStrokeView)this.target;
                final float n6 = this.startValue;
                final float n7 = this.delta;
                final int defaultValue = FaceStrokeView.DEFAULT_VALUE;
                faceStrokeView.getClass();
                faceStrokeView.progress = n6 + n7 * (int)valueAnimator.getAnimatedValue() / 60.0f;
                faceStrokeView.invalidate();
                return;
            }
        }
    }
}
