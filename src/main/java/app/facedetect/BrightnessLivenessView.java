/*
 * Supplies the brightness-step animation and the face and brightness icons that the liveness
 * overlay base class loads in its constructor, and starts that animation when asked to start or
 * resume.
 */
package app.facedetect;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.moe.moemobileapp.R;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import androidx.core.content.ContextCompat;

public final class BrightnessLivenessView extends LivenessOverlayView {

    public BrightnessLivenessView(Context context) {
        super(context);
    }

    /**
     * Runs from the base constructor, and a throw here switches the overlay to drawing static
     * icons only.
     */
    @Override
    public final AnimatedVectorDrawableCompat createAnimation(Context context) {
        return AnimatedVectorDrawableCompat.create(context, R.drawable.facesdk_brightness_animation);
    }

    @Override
    public final Drawable createFaceIcon() {
        Context context = this.getContext();
        return ContextCompat.getDrawable(context, R.drawable.facesdk_ic_face_android);
    }

    @Override
    public final Drawable createBrightnessIcon() {
        Context context = this.getContext();
        return ContextCompat.getDrawable(context, R.drawable.facesdk_ic_brightness);
    }

    /**
     * Resume and start behave the same: each starts the animation if one was created and does
     * nothing when it is null.
     */
    @Override
    public final void resumeAnimation() {
        AnimatedVectorDrawableCompat animator = this.animation;
        if (animator == null) {
            return;
        }
        animator.start();
    }

    @Override
    public final void startAnimation() {
        AnimatedVectorDrawableCompat animator = this.animation;
        if (animator == null) {
            return;
        }
        animator.start();
    }
}
