/*
 * Base view that holds the oval rect its subclasses draw around.
 */
package app.faceoverlay;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

public abstract class OvalView extends View {
    public RectF ovalRect;

    public OvalView(Context context) {
        super(context);
        // init runs here, before subclass field initializers and constructor bodies.
        init();
    }

    public abstract void init();

    public RectF getOvalRectF() {
        return this.ovalRect;
    }

    public void setOvalRectF(RectF ovalRect) {
        this.ovalRect = ovalRect;
    }
}
