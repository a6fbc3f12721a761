/*
 * Draws a round-capped frame of four arcs around an oval, and the gaps between the arcs close as
 * progress goes from 0 to 1. setOvalRectF derives the drawing rect and resets progress, and onDraw
 * rebuilds the arc path from progress on every frame. setProgress starts a 100 ms animator that
 * hands the current progress and the change to AnimatorUpdater. The constructor also posts a
 * DelayedRunnable to run after 4000 ms.
 */
package app.faceoverlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.moe.moemobileapp.R;

import app.dispatch.FaceSdk;
import app.facedetect.AnimatorUpdater;
import app.tasks.DelayedRunnable;

public final class FaceStrokeView extends View {
    public static final int DEFAULT_VALUE = 0;
    public boolean animating;
    public RectF drawRect;
    public RectF innerRect;
    public float progress = 0.0f;
    public final float strokeOffset;
    public final Path strokePath = new Path();
    public Paint strokePaint;

    public FaceStrokeView(Context context) {
        super(context);
        // new Handler() binds to the Looper of the constructing thread, so the view must be built
        // on a thread that has one.
        Handler handler = new Handler();
        this.strokeOffset = context.getResources().getDimension(R.dimen.facesdk_stroke_frame_view_stroke_offset);
        this.strokePaint = new Paint();
        this.strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.facesdk_stroke_frame_view_stroke_width_default));
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setAntiAlias(true);
        handler.postDelayed(new DelayedRunnable(7, this), 4000);
    }

    public void setOvalRectF(RectF ovalRect) {
        // A null oval leaves drawRect null, so onDraw draws nothing; innerRect keeps its old
        // value.
        this.drawRect = null;
        if (ovalRect != null) {
            // The oval grows by half the stroke width and then by strokeOffset. With left 100,
            // stroke width 8 and offset 6, innerRect.left is 96 and drawRect.left is 90.
            float halfStroke = this.strokePaint.getStrokeWidth() / 2.0f;
            this.innerRect = new RectF(ovalRect.left - halfStroke, ovalRect.top - halfStroke, ovalRect.right + halfStroke, ovalRect.bottom + halfStroke);
            this.progress = 0.0f;
            RectF inner = this.innerRect;
            float offset = this.strokeOffset;
            this.drawRect = new RectF(inner.left - offset, inner.top - offset, inner.right + offset, inner.bottom + offset);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.drawRect != null) {
            this.strokePath.reset();
            // Four arcs whose gaps close as progress approaches 1
            float gap = 20.0f - (20.0f * this.progress);
            for (int i = 0; i < 4; i++) {
                // At progress 0 each arc starts 20 degrees into its quadrant and sweeps 50
                // degrees, at 0.5 it sweeps 70, and at 1 the four 90-degree arcs form a closed
                // ring.
                this.strokePath.addArc(this.drawRect, ((float) (i * 90)) + gap, 90.0f - (gap * 2.0f));
            }
            canvas.drawPath(this.strokePath, this.strokePaint);
        }
    }

    public void setBorderColor(int color) {
        this.strokePaint.setColor(color);
    }

    public final void startEaseInOutAnimation() {
        // This class never clears animating, so only the first call starts the animation.
        if (!this.animating) {
            this.animating = true;
            FaceSdk.getInstance().logger.debug("startEaseInOutAnimation");
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.facesdk_stroke_frame));
        }
    }

    public void setProgress(float progress) {
        FaceSdk instance = FaceSdk.getInstance();
        StringBuilder stringBuilder = new StringBuilder("Progress: ");
        stringBuilder.append(progress);
        instance.logger.debug(stringBuilder.toString());
        // Start and delta are captured at the time of the call; this method itself leaves progress
        // unchanged.
        float startProgress = this.progress;
        float delta = progress - startProgress;
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{1, 60});
        animator.setDuration(100);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new AnimatorUpdater(this, startProgress, delta, 3));
        animator.start();
    }
}
