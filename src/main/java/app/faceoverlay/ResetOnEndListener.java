package app.faceoverlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.RectF;

import com.ralnevio.facesdk.view.FaceAreaView;

/**
 * On end, either forwards to the listener or hands the restart to animateOvalTransition.
 */
public final class ResetOnEndListener extends AnimatorListenerAdapter {
    public final Animator.AnimatorListener listener;
    public final RectF rectEnd;
    public final RectF rectStart;
    public final boolean reset;
    public final FaceAreaView view;

    public ResetOnEndListener(Animator.AnimatorListener listener, RectF rectStart, RectF rectEnd, FaceAreaView view, boolean reset) {
        this.view = view;
        this.reset = reset;
        this.rectStart = rectStart;
        this.rectEnd = rectEnd;
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // When reset is true, the listener is not called here. It is passed on together with
        // both rects and false, so only that call gets it.
        if (this.reset) {
            FaceAreaView view = this.view;
            RectF rectStart = this.rectStart;
            RectF rectEnd = this.rectEnd;
            Animator.AnimatorListener listener = this.listener;
            view.animateOvalTransition(rectStart, rectEnd, false, listener);
            return;
        }
        this.listener.onAnimationEnd(animator);
    }
}
