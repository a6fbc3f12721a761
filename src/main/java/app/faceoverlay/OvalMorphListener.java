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

    public OvalMorphListener(FaceAreaView faceAreaView, FaceHint faceHint, RectF rectF, int i, int i2, float f, int i3, int i4) {
        this.view = faceAreaView;
        this.message = faceHint;
        this.rect = rectF;
        this.width = i;
        this.height = i2;
        this.startFraction = f;
        this.centerX = i3;
        this.centerY = i4;
    }

    /**
     * Rebuilds the oval rect on each frame. The fit-face hint slides a fixed-size rect, and any
     * other hint grows the oval around the given centre.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        FaceAreaView faceAreaView = this.view;
        FaceHint faceHint = this.message;
        RectF rectF = this.rect;
        int i = this.width;
        int i2 = this.height;
        float f = this.startFraction;
        int i3 = this.centerX;
        int i4 = this.centerY;
        int i5 = FaceAreaView.DEFAULT_INDEX;
        // The fraction reaches 1 when the animated value hits 60. At that point the slide ends on
        // the target and the growth reaches full size.
        float intValue = ((float) ((Integer) valueAnimator.getAnimatedValue()).intValue()) / 60.0f;
        if (faceHint == FaceHint.eFL_Message_FitFaceIntoOval) {
            // Slide the oval from its start position towards the target rect
            RectF targetRect = faceAreaView.ovalRect;
            f = rectF.left;
            // Linear interpolation, truncated to an int. A left of 100, a target of 40 and a
            // fraction of 0.5 give 70.
            int i6 = (int) ((targetRect.left - f) * intValue + f);
            float f2 = rectF.top;
            int i7 = (int) ((targetRect.top - f2) * intValue + f2);
            // The size stays width by height throughout the slide; only the position moves.
            rectF = new RectF((float) i6, (float) i7, (float) (i6 + i), (float) (i7 + i2));
        } else {
            // Grow the oval around the given center from the start fraction to full size
            f += intValue * (1.0f - f);
            float halfWidth = (((float) i) / 2.0f) * f;
            float halfHeight = (((float) i2) / 2.0f) * f;
            rectF = new RectF(((float) i3) - halfWidth, ((float) i4) - halfHeight, ((float) i3) + halfWidth, halfHeight + ((float) i4));
        }
        faceAreaView.guideView.setOvalRectF(rectF);
        faceAreaView.guideView.invalidate();
    }
}
