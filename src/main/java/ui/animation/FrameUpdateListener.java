/*
 * Animator update listener that copies each animated value onto a target chosen by tag: tags 0 and
 * 1 set a GlRenderer's alpha field, and any other tag fades a FadeView.
 */
package ui.animation;

import android.animation.ValueAnimator;
import android.view.View;

import app.facedetect.FadeView;

public final class FrameUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int tag;
    public final Object target;

    public FrameUpdateListener(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (tag) {
            case 0:
                GlRenderer renderer = (GlRenderer) target;
                renderer.alpha = (Float) animation.getAnimatedValue();
                break;
            case 1:
                renderer = (GlRenderer) target;
                renderer.alpha = (Float) animation.getAnimatedValue();
                break;
            default:
                View view = (FadeView) target;
                // Integer arithmetic scales the frame value before it becomes the alpha, so 3
                // gives 600 / 30 = 20 and 1 gives 200 / 30 = 6; invalidate then requests a redraw.
                view.setAlpha(((Integer) animation.getAnimatedValue()) * 200 / 30);
                view.invalidate();
                break;
        }
    }
};
