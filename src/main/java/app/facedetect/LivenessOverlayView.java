/*
 * Draws the liveness hint over the preview, either as an animation in the face rectangle or as
 * static icons. The constructor asks the subclass for a face icon, an animation and a brightness
 * icon, and a failure there or while starting the animation sets fallbackMode, which nothing here
 * clears. setOverlayVisible stores the face rectangle and starts or stops the animation, and
 * onDraw reads that rectangle, using the face icon in frameRect when there is no face rectangle or
 * drawable.
 */
package app.facedetect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import app.dispatch.FaceSdk;

public abstract class LivenessOverlayView extends BaseOverlayView {

    public AnimatedVectorDrawableCompat animation;
    public Drawable faceIcon;
    public Drawable brightnessIcon;

    /**
     * Once true, setOverlayVisible skips the animation and onDraw takes the static-drawable
     * branch.
     */
    public boolean fallbackMode;

    /**
     * Null whenever the overlay is hidden, which makes onDraw fall back to the face icon.
     */
    public RectF faceRect;

    public void setOverlayVisible(boolean visible, RectF rect) {
        RectF targetRect = null;
        if (visible) {
            targetRect = rect;
        }

        // The rectangle is stored before the animation checks, so drawing follows visibility even
        // in fallback mode or without an animation.
        this.faceRect = targetRect;
        AnimatedVectorDrawableCompat animator = this.animation;

        if (animator == null || this.fallbackMode) {
            return;
        }

        try {
            if (!visible) {
                // overlay not visible -> stop animation
                animator.stop();
                // Clearing callbacks on hide removes the callback added on each show, so they do
                // not pile up across show and hide cycles.
                animator.clearAnimationCallbacks();
                return;
            }

            // overlay visible -> start animation
            animator.registerAnimationCallback(new OverlayAnimationCallback(this));
            this.resumeAnimation();

        } catch (Exception ex) {
            FaceSdk.getInstance().logger.warn(ex);
            this.fallbackMode = true;
        }
    }

    public LivenessOverlayView(Context context) {
        super(context);
        this.fallbackMode = false;

        // The factory methods run inside the superclass constructor, before any subclass field
        // initialisers, and a throw leaves the later drawables null, so if createAnimation throws,
        // brightnessIcon stays null.
        try {
            this.faceIcon = this.createFaceIcon();
            this.animation = this.createAnimation(context);
            this.brightnessIcon = this.createBrightnessIcon();
        } catch (Exception ex) {
            FaceSdk.getInstance().logger.warn(ex);
            this.fallbackMode = true;
        }
    }

    public abstract AnimatedVectorDrawableCompat createAnimation(Context context);

    public abstract Drawable createFaceIcon();

    public abstract Drawable createBrightnessIcon();

    public abstract void startAnimation();

    @Override
    public final void onReset() {
    }

    public abstract void resumeAnimation();

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // fallback mode (static drawables)
        try {
            if (this.fallbackMode) {
                RectF faceRectValue = this.faceRect;
                if (faceRectValue != null) {
                    Drawable brightness = this.brightnessIcon;
                    if (brightness != null) {
                        // Coordinates are cast to int, truncating toward zero, so a left of 10.7
                        // becomes 10.
                        brightness.setBounds((int) faceRectValue.left, (int) faceRectValue.top, (int) faceRectValue.right, (int) faceRectValue.bottom);
                        this.brightnessIcon.draw(canvas);
                        return;
                    }
                }

                // Without a face rectangle or brightness icon, the face icon is drawn in the
                // inherited frameRect instead.
                RectF frameRectValue = this.frameRect;
                if (frameRectValue == null) {
                    return;
                }

                Drawable faceIconValue = this.faceIcon;
                if (faceIconValue == null) {
                    return;
                }

                faceIconValue.setBounds((int) frameRectValue.left, (int) frameRectValue.top, (int) frameRectValue.right, (int) frameRectValue.bottom);
                this.faceIcon.draw(canvas);
                return;
            }

        } catch (Exception ex) {
            // An exception in the fallback branch is logged, and drawing then continues with the
            // animation branch below.
            FaceSdk.getInstance().logger.warn(ex);
        }

        // animation mode
        try {
            RectF faceRectValue = this.faceRect;
            if (faceRectValue != null) {
                AnimatedVectorDrawableCompat animator = this.animation;
                if (animator != null) {
                    animator.setBounds((int) faceRectValue.left, (int) faceRectValue.top, (int) faceRectValue.right, (int) faceRectValue.bottom);
                    this.animation.draw(canvas);
                    // invalidate requests another draw, so the animation keeps being redrawn while
                    // a face rectangle is set.
                    this.invalidate();
                    return;
                }
            }

            RectF frameRectValue = this.frameRect;
            if (frameRectValue != null) {
                Drawable faceIconValue = this.faceIcon;
                if (faceIconValue != null) {
                    faceIconValue.setBounds((int) frameRectValue.left, (int) frameRectValue.top, (int) frameRectValue.right, (int) frameRectValue.bottom);
                    this.faceIcon.draw(canvas);
                    return;
                }
            }

        } catch (Exception ex) {
            FaceSdk.getInstance().logger.warn(ex);
        }
    }
}
