/*
 * Paints the view black except for a transparent oval hole, with a one-pixel black outline on the
 * oval's edge; with no oval set, the whole view turns black.
 */
package app.faceoverlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class MaskOvalView extends OvalView {
    public Paint clearPaint;
    public final Path maskPath = new Path();
    public Paint strokePaint;

    public MaskOvalView(Context context) {
        super(context);
        init();
    }

    @Override
    public final void init() {
        this.clearPaint = new Paint();
        // Alpha 0 makes the black clearPaint fully transparent.
        this.clearPaint.setColor(Color.BLACK);
        this.clearPaint.setAlpha(0);
        this.strokePaint = new Paint();
        this.strokePaint.setColor(Color.BLACK);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(1.0f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getOvalRectF() != null) {
            // Clip to everything outside the oval so only the surrounding area gets filled
            this.maskPath.reset();
            this.maskPath.addOval(getOvalRectF(), Path.Direction.CW);
            // The inverse fill makes the path cover everything outside the oval, so the clip below
            // keeps only that outside area.
            this.maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            // The outline is drawn before the clip is applied, so it is not limited to the outside
            // area.
            canvas.drawOval(getOvalRectF(), this.strokePaint);
            canvas.drawPath(this.maskPath, this.clearPaint);
            canvas.clipPath(this.maskPath);
        }
        // strokePaint's color also serves as the fill color; without an oval no clip applies, and
        // the entire view is filled.
        canvas.drawColor(this.strokePaint.getColor());
    }
}
