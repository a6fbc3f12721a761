/*
 * Chains a follow-up animation onto a renderer once the current one ends, stepping a value over
 * the range 0 to 20 in 500 ms.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import app.facedetect.AnimatorUpdater;

public final class ToggleAnimationListener extends AnimatorListenerAdapter {
    public final GlRenderer renderer;
    public final float startValue;
    public final float endValue;
    public final boolean reverse;

    public ToggleAnimationListener(GlRenderer renderer, float startValue, float endValue, boolean reverse) {
        this.renderer = renderer;
        this.startValue = startValue;
        this.endValue = endValue;
        this.reverse = reverse;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Start the follow-up animation between 0 and 20, running backwards when reversed
        ValueAnimator animator;
        if (reverse) {
            animator = ValueAnimator.ofFloat(20.0f, 0.0f);
        } else {
            animator = ValueAnimator.ofFloat(0.0f, 20.0f);
        }
        // Storing the new animator on the renderer lets cancelAnimations end this follow-up too;
        // startValue and endValue pass through unchanged to the updater, together with 2.
        renderer.toggleAnimator = animator;
        animator.setDuration(500);
        renderer.toggleAnimator.addUpdateListener(new AnimatorUpdater(renderer, startValue, endValue, 2));
        renderer.toggleAnimator.start();
    }
}
