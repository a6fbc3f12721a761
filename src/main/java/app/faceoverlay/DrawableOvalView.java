/*
 * Draws a helper-layer drawable over an OvalView's oval and fades it with the alpha that listeners
 * such as AlphaUpdateListener write into fadePaint. setOvalRectF keeps the drawable's bounds on
 * the oval, and onDraw copies the paint's alpha onto the drawable each frame.
 */
package app.faceoverlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.moe.moemobileapp.R;

import androidx.core.content.ContextCompat;

public final class DrawableOvalView extends OvalView {
    public Paint fadePaint;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;
    public Drawable drawable;

    public DrawableOvalView(Context context) {
        super(context);
        init();
    }

    @Override
    public final void init() {
        this.fadePaint = new Paint();
        this.fadePaint.setColor(Color.BLACK);
        // Starting at alpha 0 keeps the drawable hidden until an animation raises it.
        this.fadePaint.setAlpha(0);
        Context context = getContext();
        this.drawable = ContextCompat.getDrawable(context, R.drawable.facesdk_helper_layer);
    }

    @Override
    public void setOvalRectF(RectF ovalRect) {
        super.setOvalRectF(ovalRect);
        if (!(this.drawable == null || ovalRect == null)) {
            // Float edges are truncated to ints, and a null rect leaves the earlier bounds in
            // place.
            this.drawable.setBounds((int) ovalRect.left, (int) ovalRect.top, (int) ovalRect.right, (int) ovalRect.bottom);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // fadePaint itself is never drawn; only its alpha is read, both as the on/off switch and
        // as the drawable's alpha.
        if (this.fadePaint.getAlpha() > 0 && this.drawable != null) {
            this.drawable.setAlpha(this.fadePaint.getAlpha());
            this.drawable.draw(canvas);
        }
    }
}
