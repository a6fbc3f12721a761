package app.faceoverlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ralnevio.facesdk.view.FaceAreaView;

import app.dispatch.AnimatorEndListener;

public final class HideOnEndListener extends AnimatorListenerAdapter {
    public final Animator.AnimatorListener listener;
    public final FaceAreaView view;

    public HideOnEndListener(FaceAreaView view, AnimatorEndListener listener) {
        this.view = view;
        this.listener = listener;
    }

    /**
     * The guide view is set to GONE before the wrapped listener hears of the end. The caller only
     * sees the end after the view is hidden.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.view.hideOval();
        this.view.guideView.setVisibility(View.GONE);
        this.listener.onAnimationEnd(animator);
    }
}
