/*
 * Draws one sector of a segmented progress ring: the filled band between innerRect and an
 * outerRect that grows with progress. setState fades the sector in (state 0) or out (state 1) and
 * picks its fill colour. setColor stores the colour used while the sector is the selected target,
 * and setProgress animates outerRect from the old progress to the new one through AnimatorUpdater
 * mode 0. onDraw paints nothing in state 1, before innerRect exists, or while outerRect equals
 * innerRect.
 */
package app.facedetect;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

import com.moe.moemobileapp.R;

import app.dispatch.FaceSdk;

public final class SectorView extends BaseSectorView
{
    /**
     * True when this sector is the target; it decides whether fillPaint uses targetColor or the
     * default sector fill.
     */
    public boolean selected;
    public int targetColor;
    /**
     * The constructor sets 1 (hidden), and 0 means shown. Any other value is stored without a
     * fade, and onDraw still draws it.
     */
    public int state;
    public Paint fillPaint;
    /**
     * Last value passed to setProgress; setState state 0 sets the margin straight to progress ×
     * progressScale.
     */
    public float progress;
    
    public SectorView(final Context context) {
        super(context);
        this.state = 1;
    }
    
    @Override
    public void initPaint() {
        (this.fillPaint = new Paint()).setColor(this.getResources().getColor(R.color.facesdk_sector_view_current_sector_fill));
        // setState, setColor and onDraw all use fillPaint, which only this method creates; its
        // stroke adds strokeWidth around the filled band.
        this.fillPaint.setStrokeWidth(this.strokeWidth);
        this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.fillPaint.setAntiAlias(true);
    }
    
    public void setState(int state, final boolean selected) {
        this.selected = selected;
        final FaceSdk instance = FaceSdk.getInstance();
        final StringBuilder sb = new StringBuilder("Set state: ");
        sb.append(state);
        sb.append(" is target: ");
        sb.append(selected);
        sb.append(" sector: ");
        sb.append(this.sectorIndex);
        instance.logger.debug(sb.toString());
        this.state = state;
        this.clearAnimation();
        switch (state) {
            case 0: {
                // The fade-in takes 500 ms and starts by itself on the next frame, without an
                // explicit start().
                this.animate().alpha(1.0f).setDuration(500L);
                if (this.innerRect != null) {
                    final Paint fillPaint = this.fillPaint;
                    if (selected) {
                        // From here the state parameter holds a colour integer; this.state already
                        // keeps the real state.
                        state = this.targetColor;
                    }
                    else {
                        state = this.getResources().getColor(R.color.facesdk_sector_view_current_sector_fill);
                    }
                    fillPaint.setColor(state);
                    // outerRect jumps to the current progress with no animation: progress 0.4 and
                    // progressScale 20 put it 8 units outside innerRect on each side.
                    final float margin = this.progress * this.progressScale;
                    this.outerRect = new RectF(this.innerRect.left - margin, this.innerRect.top - margin, this.innerRect.right + margin, this.innerRect.bottom + margin);
                    break;
                }
                break;
            }
            case 1: {
                // The fade-out takes 250 ms, half the fade-in; the fill goes back to the default
                // colour and outerRect is left as it is.
                this.animate().alpha(0.0f).setDuration(250L);
                if (this.innerRect != null) {
                    this.fillPaint.setColor(this.getResources().getColor(R.color.facesdk_sector_view_current_sector_fill));
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (this.innerRect != null && !this.innerRect.equals(this.outerRect) && this.state != 1) {
            this.path.reset();
            final float sweep = this.sweepAngle;
            // Example: startAngle −90, sweep 30 and sectorIndex 2 give start −150, so higher
            // indices sit further counter-clockwise, as Android angles grow clockwise.
            final float start = -this.sectorIndex * sweep + this.startAngle;
            // The outer arc runs forward and the inner arc back over the same span, so the path
            // traces a closed band that FILL_AND_STROKE fills.
            this.path.arcTo(this.outerRect, start, sweep);
            this.path.arcTo(this.innerRect, start + this.sweepAngle, -this.sweepAngle);
            canvas.drawPath(this.path, this.fillPaint);
        }
    }
    
    public void setColor(final int targetColor) {
        this.targetColor = targetColor;
        // A colour set while the sector is not selected is stored, but it shows only after
        // setState selects this sector.
        this.fillPaint.setColor(this.selected ? targetColor : this.getResources().getColor(R.color.facesdk_sector_view_current_sector_fill));
    }
    
    public void setProgress(final float progress) {
        final FaceSdk instance = FaceSdk.getInstance();
        final StringBuilder sb = new StringBuilder("Progress in view: ");
        sb.append(progress);
        sb.append(" prev progress: ");
        sb.append(this.progress);
        sb.append(" sector: ");
        sb.append(this.sectorIndex);
        sb.append(" alpha: ");
        sb.append(this.getAlpha());
        instance.logger.debug(sb.toString());
        // The old progress is kept before the update so the animation can start from it.
        final float previous = this.progress;
        this.progress = progress;
        if (this.innerRect == null) {
            // Before innerRect exists, only the value is stored and no animation runs.
            return;
        }
        // Values 1 to 60 over 100 ms with deceleration; AnimatorUpdater divides by 60, so its
        // delta term grows from 1/60 to the full change.
        final ValueAnimator animator = ValueAnimator.ofInt(new int[] { 1, 60 });
        animator.setDuration(100L);
        animator.setInterpolator(new DecelerateInterpolator());
        // Passes the old value and the difference, so each frame adds a share of the change to the
        // starting margin.
        animator.addUpdateListener(new AnimatorUpdater(this, previous, progress - previous, 0));
        animator.start();
    }
}
