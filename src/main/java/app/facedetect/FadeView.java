/*
 * setOverlayVisible(false, rect) passes null on, which clears the frame and invalidates the view;
 * onReset is empty because this view keeps no drawing state of its own.
 */
package app.facedetect;

import android.content.Context;
import android.graphics.RectF;

/**
 * The guide layer over the oval. It draws nothing itself; it is shown and hidden with the oval and
 * faded through its alpha.
 */
public final class FadeView extends BaseOverlayView {

    public FadeView(Context context) {
        super(context);
    }

    /**
     * rect is kept only while visible.
     */
    public void setOverlayVisible(boolean visible, RectF rect) {
        setOvalRectF(visible ? rect : null);
    }

    @Override
    public void onReset() {
    }
}
