/*
 * Moves the guide view's oval on each animation frame, taking the animator's integer value as a
 * fraction out of 60. For the fit-face hint it slides the oval from the start rect toward the
 * view's current ovalRect at a fixed size. For any other hint it grows an oval around the given
 * center, from startFraction of full size up to full size.
 */
package app.faceoverlay;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import com.ralnevio.facesdk.view.FaceAreaView;

import app.facedetect.FaceHint;

public final class OvalMorphListener implements ValueAnimator.AnimatorUpdateListener {
    public final int centerX;
    public final int centerY;
    public final int height;
    public final FaceHint message;
    public final RectF rect;
    public final float startFraction;
    public final FaceAreaView view;
    public final int width;

    public OvalMorphListener(FaceAreaView view, FaceHint message, RectF rect, int width, int height, float startFraction, int centerX, int centerY) {
        this.view = view;
        this.message = message;
        this.rect = rect;
        this.width = width;
        this.height = height;
        this.startFraction = startFraction;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        FaceAreaView view = this.view;
        FaceHint hint = this.message;
        RectF rect = this.rect;
        int width = this.width;
        int height = this.height;
        float scale = this.startFraction;
        int centerX = this.centerX;
        int centerY = this.centerY;
        // A value of 60 gives fraction 1, and 30 gives 0.5.
        float fraction = ((float) ((Integer) valueAnimator.getAnimatedValue()).intValue()) / 60.0f;
        if (hint == FaceHint.eFL_Message_FitFaceIntoOval) {
            // Slide the oval from its start position towards the target rect
            RectF targetRect = view.ovalRect;
            float startLeft = rect.left;
            // With a start left of 100 and a target left of 200, fraction 0.5 gives left 150;
            // ovalRect is read on every frame, so the oval follows a target that moves during the
            // animation.
            int left = (int) ((targetRect.left - startLeft) * fraction + startLeft);
            float startTop = rect.top;
            int top = (int) ((targetRect.top - startTop) * fraction + startTop);
            // Width and height come from the constructor, not from the target rect.
            rect = new RectF((float) left, (float) top, (float) (left + width), (float) (top + height));
        } else {
            // Grow the oval around the given center from the start fraction to full size
            scale += fraction * (1.0f - scale);
            float halfWidth = (((float) width) / 2.0f) * scale;
            float halfHeight = (((float) height) / 2.0f) * scale;
            rect = new RectF(((float) centerX) - halfWidth, ((float) centerY) - halfHeight, ((float) centerX) + halfWidth, halfHeight + ((float) centerY));
        }
        view.guideView.setOvalRectF(rect);
        view.guideView.invalidate();
    }
}
