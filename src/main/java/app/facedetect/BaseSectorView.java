/*
 * Provides the shared geometry of the sector views. Subclasses create their paints in initPaint
 * and draw on path between innerRect and outerRect. Both the stroke width and the band width at
 * full progress are read from dimension resources once, in the constructor.
 */
package app.facedetect;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.moe.moemobileapp.R;

/**
 * One sector of the ring around the oval: sectorIndex of numSectors, each sweepAngle degrees
 * wide. innerRect is the oval; outerRect grows from it by up to progressScale as progress goes
 * from 0 to 1.
 */
public abstract class BaseSectorView extends View {
    public RectF innerRect;
    public RectF outerRect;
    public final Path path = new Path();
    /**
     * 45 degrees is the value setNumSectors(8) would give.
     */
    public float sweepAngle = 45.0f;
    public float startAngle = 0.0f;
    public int sectorIndex;
    public final float strokeWidth;
    public final float progressScale;

    public BaseSectorView(Context context) {
        super(context);
        this.strokeWidth = getResources().getDimension(R.dimen.facesdk_stroke_frame_view_stroke_width_default);
        // At full progress the band is as wide as the gap between the oval and the stroke frame.
        this.progressScale = getResources().getDimension(R.dimen.facesdk_stroke_frame_view_stroke_offset) + this.strokeWidth;
        // Runs from this constructor before the subclass's field initializers and constructor
        // body, so initPaint may rely only on strokeWidth and progressScale, not on subclass
        // fields.
        initPaint();
    }

    public abstract void initPaint();

    public void setNumSectors(int numSectors) {
        // Float division, so 6 gives 60 degrees, and 0 gives Infinity instead of throwing.
        this.sweepAngle = 360.0f / numSectors;
    }

    public void setSectorNumber(int sectorNumber) {
        this.sectorIndex = sectorNumber;
    }

    public int getSectorNumber() {
        return this.sectorIndex;
    }

    /**
     * A new oval starts the band with no thickness; null stops drawing.
     */
    public void setOvalRectF(RectF rectF) {
        this.innerRect = rectF;
        // A copy, so growing outerRect changes neither innerRect nor the caller's rect.
        this.outerRect = rectF == null ? null : new RectF(rectF);
    }
}
