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

    public ResetOnEndListener(Animator.AnimatorListener animatorListener, RectF rectF, RectF rectF2, FaceAreaView faceAreaView, boolean z) {
        this.view = faceAreaView;
        this.reset = z;
        this.rectStart = rectF;
        this.rectEnd = rectF2;
        this.listener = animatorListener;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // When reset is true, the listener is not called here. It is passed on together with
        // both rects and false, so only that call gets it.
        if (this.reset) {
            FaceAreaView faceAreaView = this.view;
            RectF rectF = this.rectStart;
            RectF rectF2 = this.rectEnd;
            Animator.AnimatorListener animatorListener = this.listener;
            int i = FaceAreaView.DEFAULT_INDEX;
            faceAreaView.animateOvalTransition(rectF, rectF2, false, animatorListener);
            return;
        }
        this.listener.onAnimationEnd(animator);
    }
}
