/*
 * Subclasses clear their own drawing state in onReset. Every setOvalRectF call, null or not,
 * invalidates the view so that it redraws with the new frame.
 */
package app.facedetect;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

/**
 * An overlay drawn in a frame rect over the oval; setOvalRectF(null) clears it and resets the
 * overlay.
 */
public abstract class BaseOverlayView extends View {
    public RectF frameRect;

    public BaseOverlayView(Context context) {
        super(context);
    }

    public void setOvalRectF(RectF rectF) {
        this.frameRect = rectF;
        if (rectF == null) {
            onReset();
        }
        invalidate();
    }

    public abstract void onReset();
}
