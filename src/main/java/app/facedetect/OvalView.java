/*
 * Draws the oval outline with ovalPaint, then the target sector as a closed band between the oval
 * and a rect grown by progressScale on every side. The band is always drawn at full width; the
 * progress field plays no part in onDraw. The colour setters only change the paints, and the new
 * colours appear at the view's next draw.
 */
package app.facedetect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.moe.moemobileapp.R;

/**
 * The target sector: the sector the face should turn to, drawn as a full-width band in the target
 * colour, and the oval it lies on.
 */
public final class OvalView extends BaseSectorView {
    public static final int DEFAULT_VALUE = 0;
    public float progress;
    public Paint targetPaint;
    public Paint ovalPaint;

    public OvalView(Context context) {
        super(context);
    }

    @Override
    public void initPaint() {
        this.targetPaint = new Paint();
        this.targetPaint.setColor(getResources().getColor(R.color.facesdk_sector_view_target_sector_fill));
        this.targetPaint.setStyle(Paint.Style.FILL);
        this.targetPaint.setAntiAlias(true);
        this.ovalPaint = new Paint();
        this.ovalPaint.setColor(getResources().getColor(R.color.facesdk_overlay_border_default));
        this.ovalPaint.setStyle(Paint.Style.STROKE);
        this.ovalPaint.setStrokeWidth(this.strokeWidth);
        this.ovalPaint.setAntiAlias(true);
    }

    public void setTargetSectorColor(int color) {
        this.targetPaint.setColor(color);
    }

    public void setOvalColor(int color) {
        this.ovalPaint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF oval = this.innerRect;
        // Without an oval nothing is drawn, so the view stays blank after setOvalRectF(null).
        if (oval == null) {
            return;
        }
        canvas.drawOval(oval, this.ovalPaint);
        float band = this.progressScale;
        // Example: an oval spanning x from 100 to 300 with a band of 20 gives an outer rect
        // spanning x from 80 to 320.
        RectF outer = new RectF(oval.left - band, oval.top - band, oval.right + band, oval.bottom + band);
        // Placed like SectorView's band for the same sector number.
        float start = -this.sectorIndex * this.sweepAngle + this.startAngle;
        // path is a field reused on every draw, so without the reset each frame's arcs would pile
        // up on the earlier ones.
        this.path.reset();
        // Canvas angles run clockwise from the positive x-axis; the outer arc runs forward and the
        // inner arc runs back by -sweepAngle, so the two join into one ring segment. For example,
        // sector 2 of 8 with startAngle 0 starts at -90 and covers -90 to -45 degrees.
        this.path.arcTo(outer, start, this.sweepAngle);
        this.path.arcTo(oval, start + this.sweepAngle, -this.sweepAngle);
        canvas.drawPath(this.path, this.targetPaint);
    }
}
