package app.faceoverlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ralnevio.facesdk.view.FaceAreaView;

import app.dispatch.AnimatorEndListener;

public final class HideOnEndListener extends AnimatorListenerAdapter {
    public final Animator.AnimatorListener listener;
    public final FaceAreaView view;

    public HideOnEndListener(FaceAreaView faceAreaView, AnimatorEndListener animatorListener) {
        this.view = faceAreaView;
        this.listener = animatorListener;
    }

    /**
     * The guide view is set to GONE (8) before the wrapped listener hears of the end. The caller only
     * sees the end after the view is hidden.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.view.hideOval();
        this.view.guideView.setVisibility(8);
        this.listener.onAnimationEnd(animator);
    }
}
