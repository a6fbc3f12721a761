/*
 * Fades the owner's overlay by writing an alpha, scaled from the animator's integer value, into
 * fadePaint and redrawing; kind picks the direction.
 */
package app.faceoverlay;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final DrawableOvalView owner;

    public AlphaUpdateListener(DrawableOvalView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int alpha;
        if (this.kind != 0) {
            DrawableOvalView view = this.owner;
            // A nonzero kind raises alpha with the value: 15 gives 15*200/30 = 100, and 30 gives
            // 200.
            alpha = (((Integer) valueAnimator.getAnimatedValue()).intValue() * 200) / 30;
            view.fadePaint.setAlpha(alpha);
            view.invalidate();
            return;
        }
        DrawableOvalView view = this.owner;
        // Kind 0 mirrors it, so 30 gives 0.
        alpha = 200 - ((((Integer) valueAnimator.getAnimatedValue()).intValue() * 200) / 30);
        view.fadePaint.setAlpha(alpha);
        view.invalidate();
    }
}
