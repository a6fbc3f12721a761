package app.faceoverlay;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import com.ralnevio.facesdk.view.FaceAreaView;

/**
 * Resizes a square rect centred on the given rect on each frame. The constructor's argument order
 * picks the mode: (view, amount, rect) sets kind 0 and (view, rect, amount) sets kind 1.
 */
public final class OvalScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final float amount;
    public final RectF rect;
    public final FaceAreaView view;

    public OvalScaleListener(FaceAreaView faceAreaView, float f, RectF rectF) {
        this.kind = 0;
        this.view = faceAreaView;
        this.amount = f;
        this.rect = rectF;
    }

    public OvalScaleListener(FaceAreaView faceAreaView, RectF rectF, float f) {
        this.kind = 1;
        this.view = faceAreaView;
        this.rect = rectF;
        this.amount = f;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.kind;
        RectF rectF;
        float f;
        if (i != 0) {
            FaceAreaView faceAreaView = this.view;
            rectF = this.rect;
            f = this.amount;
            i = FaceAreaView.DEFAULT_INDEX;
            // The animated value is divided by 60, so a 0..60 animator scales amount from 0 up to
            // its full size. For example, amount 120 at value 30 gives 60.
            float scaled = (f * ((float) ((Integer) valueAnimator.getAnimatedValue()).intValue())) / 60.0f;
            float f2 = scaled + rectF.height();
            float centerX = rectF.centerX();
            f = f2 / 2.0f;
            // Kind 1 makes the side the rect's height plus the scaled amount, and ignores the
            // rect's width. Height 200 with scaled 60 gives a 260 by 260 square on the rect's
            // centre.
            rectF = new RectF(centerX - f, rectF.centerY() - f, rectF.centerX() + f, rectF.centerY() + f);
            faceAreaView.overlayView.setOvalRectF(rectF);
            faceAreaView.targetSectorView.setOvalRectF(rectF);
            faceAreaView.strokeFrameView.setOvalRectF(rectF);
            faceAreaView.invalidate();
            return;
        }
        FaceAreaView faceAreaView2 = this.view;
        f = this.amount;
        rectF = this.rect;
        i = FaceAreaView.DEFAULT_INDEX;
        float scaled = (f * ((float) ((Integer) valueAnimator.getAnimatedValue()).intValue())) / 60.0f;
        float f3 = scaled / 2.0f;
        // Kind 0 makes the side the scaled amount alone, so the square grows from zero whatever
        // the rect's size.
        rectF = new RectF(rectF.centerX() - f3, rectF.centerY() - f3, rectF.centerX() + f3, rectF.centerY() + f3);
        faceAreaView2.overlayView.setOvalRectF(rectF);
        faceAreaView2.strokeFrameView.setOvalRectF(rectF);
        faceAreaView2.invalidate();
    }
}
