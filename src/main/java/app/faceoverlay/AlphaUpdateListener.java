package app.faceoverlay;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final DrawableOvalView owner;

    public AlphaUpdateListener(DrawableOvalView drawableOvalView, int i) {
        this.kind = i;
        this.owner = drawableOvalView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue;
        if (this.kind != 0) {
            DrawableOvalView drawableOvalView = this.owner;
            // Maps 0..30 onto alpha 0..200, so 15 gives 100. Kind 1 fades in.
            intValue = (((Integer) valueAnimator.getAnimatedValue()).intValue() * 200) / 30;
            drawableOvalView.fadePaint.setAlpha(intValue);
            drawableOvalView.invalidate();
            return;
        }
        DrawableOvalView drawableOvalView2 = this.owner;
        // Kind 0 is the mirror image, running from 200 down to 0.
        intValue = 200 - ((((Integer) valueAnimator.getAnimatedValue()).intValue() * 200) / 30);
        drawableOvalView2.fadePaint.setAlpha(intValue);
        drawableOvalView2.invalidate();
    }
}
