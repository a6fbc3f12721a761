/*
 * Runs one follow-up action when an animation ends, chosen by kind. Kind 0 clears the animating
 * flag on a LivenessBaseActivity target. Kind 1 runs a Runnable target. Any other kind treats the
 * target as a FaceAreaView and moves its target sector and all sectors onto the target oval. The
 * target's type must match the kind, or the cast throws ClassCastException.
 */
package app.dispatch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ralnevio.facesdk.view.FaceAreaView;

import app.facedetect.SectorView;

import java.util.ArrayList;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                super.onAnimationEnd(animator);
                ((LivenessBaseActivity) target).animating = false;
                return;
            case 1:
                super.onAnimationEnd(animator);
                ((Runnable) target).run();
                return;
            default:
                // Every kind other than 0 and 1 lands here, not only kind 2.
                FaceAreaView faceAreaView = (FaceAreaView) target;
                super.onAnimationEnd(animator);
                // Sectors become VISIBLE (0) and take the target oval rect only after the
                // animation ends.
                faceAreaView.targetSectorView.setOvalRectF(faceAreaView.targetRect);
                for (SectorView next : (ArrayList<SectorView>) faceAreaView.sectorViews) {
                    next.setVisibility(View.VISIBLE);
                    next.setOvalRectF(faceAreaView.targetRect);
                }
                return;
        }
    }

    public AnimatorEndListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
