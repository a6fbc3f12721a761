/*
 * Resizes the oval on each animation frame as a square centered on rect, passes it to the face
 * area's child views and invalidates the face area. The constructor chosen by argument order sets
 * kind: kind 0 makes the side proportional to the value, and kind 1 adds a proportional amount to
 * rect's height.
 */
package app.faceoverlay;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import com.ralnevio.facesdk.view.FaceAreaView;

public final class OvalScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final float amount;
    public final RectF rect;
    public final FaceAreaView view;

    public OvalScaleListener(FaceAreaView view, float amount, RectF rect) {
        this.kind = 0;
        this.view = view;
        this.amount = amount;
        this.rect = rect;
    }

    public OvalScaleListener(FaceAreaView view, RectF rect, float amount) {
        this.kind = 1;
        this.view = view;
        this.rect = rect;
        this.amount = amount;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int kind = this.kind;
        RectF rect;
        float amount;
        if (kind != 0) {
            FaceAreaView view = this.view;
            rect = this.rect;
            amount = this.amount;
            // Amount 40, rect height 400 and value 30 give 20 extra, a side of 420 and a half-side
            // of 210.
            float scaled = (amount * ((float) ((Integer) valueAnimator.getAnimatedValue()).intValue())) / 60.0f;
            float side = scaled + rect.height();
            float centerX = rect.centerX();
            float half = side / 2.0f;
            rect = new RectF(centerX - half, rect.centerY() - half, rect.centerX() + half, rect.centerY() + half);
            // Only kind 1 also updates targetSectorView.
            view.overlayView.setOvalRectF(rect);
            view.targetSectorView.setOvalRectF(rect);
            view.strokeFrameView.setOvalRectF(rect);
            view.invalidate();
            return;
        }
        FaceAreaView view = this.view;
        amount = this.amount;
        rect = this.rect;
        // The side is amount times value over 60, so amount 400 at value 60 gives a 400-wide
        // square, whatever rect's own size.
        float scaled = (amount * ((float) ((Integer) valueAnimator.getAnimatedValue()).intValue())) / 60.0f;
        float halfSide = scaled / 2.0f;
        rect = new RectF(rect.centerX() - halfSide, rect.centerY() - halfSide, rect.centerX() + halfSide, rect.centerY() + halfSide);
        view.overlayView.setOvalRectF(rect);
        view.strokeFrameView.setOvalRectF(rect);
        view.invalidate();
    }
}
