/*
 * Builds a stack of full-size overlay layers around a face oval and drives them through the
 * capture stages. The constructor reads the dim and light mask colours from a theme style and
 * stacks six layers in one ConstraintLayout. setNumSectors adds the sector views in a second,
 * tagged layout. Callers store ovalRect and targetRect in the public fields before setStage,
 * showOval or showOvalView use them. setStage switches between the stroke frame around the oval
 * and the target sector and animates the oval between the two rects, while setCurrSector,
 * setTargetSector and setProgress update the sector views that setNumSectors created.
 */
package com.ralnevio.facesdk.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch.AnimatorEndListener;
import app.dispatch.FaceSdk;
import app.facedetect.BrightnessLivenessView;
import app.facedetect.FadeView;
import app.facedetect.FaceRegion;
import app.facedetect.LivenessOverlayView;
import app.facedetect.OvalView;
import app.facedetect.ProcessingStage;
import app.facedetect.SectorView;
import app.faceoverlay.AlphaUpdateListener;
import app.faceoverlay.DrawableOvalView;
import app.faceoverlay.FaceStrokeView;
import app.faceoverlay.MaskOvalView;
import app.faceoverlay.OvalScaleListener;
import app.faceoverlay.ResetOnEndListener;

import com.moe.moemobileapp.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class FaceAreaView extends FrameLayout {
   public static final int DEFAULT_INDEX;
   /**
    * Maps a zero-based sector index to its one-based sector number, so index 2 selects sector 3;
    * any lookup with an index above 7 throws.
    */
   public final int[] sectorNumbers = new int[]{1, 2, 3, 4, 5, 6, 7, 8};
   public FaceStrokeView strokeFrameView;
   /**
    * Set by setFaceHoldStill, and left unchanged while the stage is Near.
    */
   public boolean holdStill;
   public MaskOvalView overlayView;
   public DrawableOvalView ovalFrameView;
   public BrightnessLivenessView progressView;
   public FadeView guideView;
   public OvalView targetSectorView;
   public RectF ovalRect;
   public RectF targetRect;
   public ProcessingStage stage;
   /**
    * Raw list of the SectorView objects built by setNumSectors; every loop casts its elements back
    * to SectorView, so nothing else may be added to it.
    */
   public final ArrayList sectorViews;
   /**
    * Index last passed to setCurrSector; it is -1 until then, so the first valid index always
    * takes effect.
    */
   public int currSector;
   /**
    * Read only by setLightState, so changing it alone does not repaint the mask.
    */
   public boolean backgroundTransparent;
   public int dimColor;
   public int lightColor;
   /**
    * When true, setLightState uses the fixed fallback colours instead of the themed ones.
    */
   public boolean useParsedColors;
   public float cameraScaleX;
   public float cameraScaleY;
   public int cameraViewWidth;
   public int cameraViewHeight;
   public int strokeColor;
   public int activeBorderColor;
   public int inactiveBorderColor;
   public int sectorColor;
   public float progress;
   public int borderWidth;
   /**
    * True from showOval until hideOval; both use it to ignore repeated calls, and showOvalView
    * does nothing while it is true.
    */
   public boolean showing;

   public FaceAreaView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.sectorViews = new ArrayList();
      this.stage = ProcessingStage.eFL_ProcessingStage_Normal;
      this.currSector = -1;
      Theme theme = context.getTheme();
      int[] overlayAttrs = R.styleable.FaceAreaView;
      int styleRes = R.style.FaceSdkTheme_FaceOverlayStyle;
      // Colours are read from the fixed overlay style rather than from attrs, so attributes set on
      // this view in a layout do not change them; each colour falls back to the parsed default
      // when the style lacks it.
      TypedArray a = theme.obtainStyledAttributes(styleRes, overlayAttrs);

      try {
         this.dimColor = a.getColor(R.styleable.FaceAreaView_facesdk_overlayDimColor, Color.parseColor("#A6000000"));
         this.lightColor = a.getColor(R.styleable.FaceAreaView_facesdk_overlayLightColor, Color.parseColor("#F0FFFFFF"));
      } finally {
         a.recycle();
      }

      ConstraintLayout frameContainerView = new ConstraintLayout(this.getContext());
      // Every layer matches its parent, so each covers the whole view and they share one
      // coordinate space.
      frameContainerView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
      this.overlayView = new MaskOvalView(this.getContext());
      this.strokeFrameView = new FaceStrokeView(this.getContext());
      this.targetSectorView = new OvalView(this.getContext());
      this.progressView = new BrightnessLivenessView(this.getContext());
      this.guideView = new FadeView(this.getContext());
      this.ovalFrameView = new DrawableOvalView(this.getContext());
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      this.overlayView.setLayoutParams(params);
      this.guideView.setLayoutParams(params);
      this.strokeFrameView.setLayoutParams(params);
      this.targetSectorView.setLayoutParams(params);
      this.progressView.setLayoutParams(params);
      this.ovalFrameView.setLayoutParams(params);
      // Add order sets drawing order: the oval frame is drawn first and the progress view last, on
      // top of the mask and stroke.
      frameContainerView.addView(this.ovalFrameView);
      frameContainerView.addView(this.guideView);
      frameContainerView.addView(this.overlayView);
      frameContainerView.addView(this.strokeFrameView);
      frameContainerView.addView(this.targetSectorView);
      frameContainerView.addView(this.progressView);
      this.addView(frameContainerView);
   }

   public void setStage(ProcessingStage stage) {
      this.stage = stage;
      // In the Normal stage the stroke frame takes the oval again, and every sector, including the
      // target sector, is hidden and detached from the oval.
      if (stage == ProcessingStage.eFL_ProcessingStage_Normal) {
         this.strokeFrameView.setOvalRectF(this.ovalRect);
         // Hidden sectors are INVISIBLE, so they keep their layout space.
         this.strokeFrameView.setVisibility(View.VISIBLE);

         for (Object sectorView : this.sectorViews) {
            ((SectorView) sectorView).setVisibility(View.INVISIBLE);
            ((SectorView) sectorView).setOvalRectF(null);
         }

         this.targetSectorView.setOvalRectF(null);
         this.targetSectorView.setVisibility(View.INVISIBLE);
         // With no oval set, the layers are only repainted and no scale animation runs.
         RectF oval = this.ovalRect;
         if (oval != null) {
            float oldHeight = oval.height();
            // Ticks from 1 to 60 over 250 ms with deceleration; OvalScaleListener is built with
            // this view, the oval's current height and its rect.
            ValueAnimator animator = ValueAnimator.ofInt(1, 60);
            animator.setDuration(250L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new OvalScaleListener(this, oldHeight, this.ovalRect));
            animator.start();
         }

         this.invalidate();
      } else {
         // Because stage was assigned first, this call does nothing when the new stage is Near, so
         // the border keeps its last colour and width.
         this.setFaceHoldStill(false);
         FaceStrokeView strokeView = this.strokeFrameView;
         // A running ease-in-out animation on the stroke frame is stopped before the frame is
         // hidden.
         if (strokeView.animating) {
            strokeView.animating = false;
            FaceSdk.getInstance().logger.debug("stopEaseInOutAnimation");
            strokeView.clearAnimation();
         }
         this.strokeFrameView.setOvalRectF(null);
         this.strokeFrameView.setVisibility(View.INVISIBLE);
         this.targetSectorView.setVisibility(View.VISIBLE);
         // Animates from the face oval to the target rect; the AnimatorEndListener built with this
         // view runs when the transition ends.
         this.animateOvalTransition(
            this.ovalRect,
            this.targetRect,
            true,
            new AnimatorEndListener(2, this));
      }
   }

   /**
    * Returns the mask colour last set by setLightState, alpha included.
    */
   public int getOverlayColor() {
      return this.overlayView.strokePaint.getColor();
   }

   public final void animateOvalTransition(
      RectF srcOvalRect, RectF dstOvalRect, boolean switchTargetSector, Animator.AnimatorListener listener
   ) {
      // Both rects are needed: with either one null, no animator starts and the caller's listener
      // never runs.
      if (srcOvalRect != null && dstOvalRect != null) {
         float oldHeight = srcOvalRect.height();
         float newHeight = dstOvalRect.height();
         // Shrinking a 400-pixel-high oval to a 300-pixel one gives diffHeight -100, which
         // OvalScaleListener receives with the source rect.
         float diffHeight = newHeight - oldHeight;
         ValueAnimator animator = ValueAnimator.ofInt(1, 60);
         animator.setDuration(250L);
         animator.setInterpolator(new DecelerateInterpolator());
         animator.addUpdateListener(new OvalScaleListener(this, srcOvalRect, diffHeight));
         // ResetOnEndListener receives the caller's listener, both rects, this view and the switch
         // flag, and is attached only to this animator.
         animator.addListener(
            new ResetOnEndListener(listener, dstOvalRect, srcOvalRect, this, switchTargetSector));
         animator.start();
      }
   }

   public void setRotation(int rotation) {
   }

   /**
    * numSectors must be at most 8, the length of sectorNumbers, or the loop throws
    * ArrayIndexOutOfBoundsException. The previous sector layout is found by its tag and removed
    * first, with its sectors.
    */
   public void setNumSectors(int numSectors) {
      this.removeView(this.findViewWithTag("SectorsConstraintLayout"));
      this.sectorViews.clear();
      ConstraintLayout sectorLayout = new ConstraintLayout(this.getContext());
      sectorLayout.setTag("SectorsConstraintLayout");
      sectorLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));

      for (int i = 0; i < numSectors; ++i) {
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
         SectorView sector = new SectorView(this.getContext());
         sector.setNumSectors(numSectors);
         // Sector i gets number i + 1, so numSectors 5 yields sectors 1 to 5.
         sector.setSectorNumber(this.sectorNumbers[i]);
         sector.setLayoutParams(params);
         sector.setColor(this.sectorColor);
         sectorLayout.addView(sector);
         // Each sector starts fully transparent, the same alpha that setTargetSector resets it to.
         sector.setAlpha(0.0F);
         this.sectorViews.add(sector);
      }

      // Added after the frame container, so the sectors are drawn over all six layers.
      this.addView(sectorLayout);
      this.invalidate();
   }

   public void setCurrSector(int index) {
      // Indices outside 0 to 7 are ignored, and so is a repeat of the current index.
      if (index >= 0 && index <= 7) {
         if (this.currSector != index) {
            this.currSector = index;
            Iterator iterator = this.sectorViews.iterator();

            while (iterator.hasNext()) {
               SectorView sector = (SectorView) iterator.next();
               int sectorNumber = this.sectorNumbers[index];
               // This flag is the same for every sector in the loop and tells whether the chosen
               // sector is also the target; index 2 with target sector 3 makes it true.
               boolean isCurrentSector = sectorNumber == this.targetSectorView.getSectorNumber();
               // The chosen sector gets state 0 and every other sector state 1; if no sector has
               // that number, all of them get state 1.
               if (sector.getSectorNumber() == sectorNumber) {
                  sector.setState(0, isCurrentSector);
               } else {
                  sector.setState(1, isCurrentSector);
               }
               sector.invalidate();
            }
         }
      }
   }

   public void setProgress(float progress) {
      // The same value goes to the stroke frame and to each sector.
      this.strokeFrameView.setProgress(progress);
      Iterator iterator = this.sectorViews.iterator();

      while (iterator.hasNext()) {
         SectorView sector = (SectorView) iterator.next();
         sector.setProgress(progress);
      }
   }

   public void setLightState(boolean light) {
      int newColor;
      // Both branches pick the light colour for true and the dim colour for false.
      if (this.useParsedColors) {
         newColor = Color.parseColor(light ? "#F0FFFFFF" : "#A6000000");
      } else {
         newColor = light ? this.lightColor : this.dimColor;
      }

      MaskOvalView overlay = this.overlayView;
      boolean transparent = this.backgroundTransparent;
      overlay.strokePaint.setColor(newColor);
      // Unless the background is transparent, the chosen colour's alpha is replaced with full
      // opacity, so only a transparent background keeps the colour's own translucency.
      if (!transparent) {
         overlay.strokePaint.setAlpha(255);
      }
      overlay.invalidate();
   }

   /**
    * Only stores the flag; it takes effect at the next setLightState call.
    */
   public void setBackgroundOverlayTransparent(boolean transparent) {
      this.backgroundTransparent = transparent;
   }

   public void setFaceHoldStill(boolean holdStill) {
      // While the stage is Near, neither the flag nor the border changes.
      if (this.stage != ProcessingStage.eFL_ProcessingStage_Near) {
         this.holdStill = holdStill;
         this.strokeFrameView.setBorderColor(holdStill ? this.activeBorderColor : this.inactiveBorderColor);
         FaceStrokeView strokeView = this.strokeFrameView;
         RectF oval = this.ovalRect;
         float strokeWidth = this.getResources().getDimension(
            holdStill
               ? R.dimen.facesdk_stroke_frame_view_stroke_width_active
               : R.dimen.facesdk_stroke_frame_view_stroke_width_default);
         if (oval != null) {
            // Grow the stroke rect so the stroke is drawn outside the oval.
            float halfStroke = strokeWidth / 2.0F;
            // An oval left edge of 100 with a stroke width of 8 puts the stroke rect's left edge
            // at 96.
            strokeView.innerRect = new RectF(
               oval.left - halfStroke,
               oval.top - halfStroke,
               oval.right + halfStroke,
               oval.bottom + halfStroke);
         }
         // The width is applied even when there is no oval, and innerRect then keeps its previous
         // value.
         strokeView.strokePaint.setStrokeWidth(strokeWidth);
         this.strokeFrameView.invalidate();
      }
   }

   public void setTargetSector(int index) {
      // The index is not range-checked here, so an index above 7 throws from sectorNumbers.
      this.targetSectorView.setSectorNumber(this.sectorNumbers[index]);
      this.targetSectorView.invalidate();
      Iterator iterator = this.sectorViews.iterator();

      // Every sector is reset to transparent, zero-progress state 1 with the current-sector fill
      // colour; currSector is not cleared, so a later setCurrSector with the same index changes
      // nothing.
      while (iterator.hasNext()) {
         SectorView sector = (SectorView) iterator.next();
         FaceSdk.getInstance().logger.debug("Reset sector view");
         sector.fillPaint.setColor(sector.getResources().getColor(R.color.facesdk_sector_view_current_sector_fill));
         sector.setAlpha(0.0F);
         sector.setProgress(0.0F);
         sector.state = 1;
         sector.invalidate();
      }
   }

   // Maps the face region into view coordinates, centred in the view.
   public static RectF computeSectorRect(
      FaceAreaView areaView,
      FaceRegion faceRegion,
      float scaleX,
      float scaleY,
      int viewWidth,
      int viewHeight
   ) {
      // Without a view there are no margins to centre by, so an empty rect is returned.
      if (areaView == null) {
         return new RectF(0.0F, 0.0F, 0.0F, 0.0F);
      } else {
         // Half the spare width; a 1080-wide overlay over a 600-wide camera view gives 240.
         float leftMargin = (areaView.getWidth() - viewWidth) / 2.0F;
         float topMargin = (areaView.getHeight() - viewHeight) / 2.0F;
         Point center = faceRegion.center;
         int centerX = center.x;
         Point axes = faceRegion.axes;
         int axisX = axes.x;
         int centerY = center.y;
         int axisY = axes.y;
         // Each edge is the region's centre minus or plus its axis, scaled, then shifted by the
         // margin; centre (300, 400), axes (100, 150), scale 1.5 and margins 240 and 0 give left
         // 540, top 375, right 840 and bottom 825.
         return new RectF((centerX - axisX) * scaleX + leftMargin, (centerY - axisY) * scaleY + topMargin, (centerX + axisX) * scaleX + leftMargin, (centerY + axisY) * scaleY + topMargin);
      }
   }

   public final void hideOval() {
      // Acts only while the oval is shown; cancelling both animators first keeps a running fade-in
      // from overlapping the fade-out.
      if (this.showing) {
         this.showing = false;
         DrawableOvalView frameView = this.ovalFrameView;
         ValueAnimator showAnimator = frameView.fadeInAnimator;
         if (showAnimator != null) {
            showAnimator.cancel();
            frameView.fadeInAnimator = null;
         }
         ValueAnimator hideAnimator = frameView.fadeOutAnimator;
         if (hideAnimator != null) {
            hideAnimator.cancel();
            frameView.fadeOutAnimator = null;
         }
         (frameView.fadeOutAnimator = ValueAnimator.ofInt(1, 30)).setDuration(100L);
         frameView.fadeOutAnimator.setInterpolator(new DecelerateInterpolator());
         frameView.fadeOutAnimator.addUpdateListener(new AlphaUpdateListener(frameView, 0));
         frameView.fadeOutAnimator.start();
      }
   }

   public RectF getOvalRectF() {
      return this.ovalRect;
   }

   /**
    * Clears the oval from the mask, stroke and frame layers and returns to the Normal stage at
    * once, without the scale animation that setStage runs; showing and the mask colour are left
    * unchanged.
    */
   public final void resetState() {
      this.overlayView.setOvalRectF(null);
      this.strokeFrameView.setOvalRectF(null);
      this.ovalFrameView.setOvalRectF(null);
      this.strokeFrameView.setVisibility(View.VISIBLE);

      for (Object sectorView : this.sectorViews) {
         ((SectorView) sectorView).setVisibility(View.INVISIBLE);
         ((SectorView) sectorView).setOvalRectF(null);
      }

      this.targetSectorView.setOvalRectF(null);
      this.targetSectorView.setVisibility(View.INVISIBLE);
      this.stage = ProcessingStage.eFL_ProcessingStage_Normal;
      this.invalidate();
   }

   public final void showOval() {
      if (!this.showing) {
         this.showing = true;
         // The frame view takes the current oval before the fade starts, so it fades in around
         // that rect.
         this.ovalFrameView.setOvalRectF(this.getOvalRectF());
         DrawableOvalView frameView = this.ovalFrameView;
         ValueAnimator showAnimator = frameView.fadeInAnimator;
         if (showAnimator != null) {
            showAnimator.cancel();
            frameView.fadeInAnimator = null;
         }
         ValueAnimator hideAnimator = frameView.fadeOutAnimator;
         if (hideAnimator != null) {
            hideAnimator.cancel();
            frameView.fadeOutAnimator = null;
         }
         (frameView.fadeInAnimator = ValueAnimator.ofInt(1, 30)).setDuration(250L);
         frameView.fadeInAnimator.setInterpolator(new DecelerateInterpolator());
         frameView.fadeInAnimator.addUpdateListener(new AlphaUpdateListener(frameView, 1));
         frameView.fadeInAnimator.start();
      }
   }

   public final void hideGuideView() {
      this.guideView.setOverlayVisible(false, null);
      // GONE, so the view also stops taking layout space.
      this.guideView.setVisibility(View.GONE);
      // The oval frame fades out along with the guide.
      this.hideOval();
   }

   public final void showOvalView(LivenessOverlayView livenessOverlayView, float ratio) {
      // Does nothing while the oval is already shown or when no oval is set; showOval then marks
      // it shown, so a second call is ignored.
      if (!this.showing) {
         RectF ovalRect = this.ovalRect;
         if (ovalRect != null) {
            this.showOval();
            // The oval height divided by ratio becomes half the side of a square centred on the
            // oval: a 600-pixel-high oval with ratio 4 gives 150, a 300 by 300 square.
            float endScaleFactor = ovalRect.height() / ratio;
            RectF smallerOvalRect = new RectF(
               ovalRect.centerX() - endScaleFactor,
               ovalRect.centerY() - endScaleFactor,
               ovalRect.centerX() + endScaleFactor,
               ovalRect.centerY() + endScaleFactor);
            livenessOverlayView.setOvalRectF(smallerOvalRect);
            livenessOverlayView.setOverlayVisible(true, smallerOvalRect);
            livenessOverlayView.setVisibility(View.VISIBLE);
            livenessOverlayView.invalidate();
         }
      }
   }

   public final void hideProgressView() {
      // Follows the same steps as hideGuideView, for the progress layer.
      this.progressView.setOverlayVisible(false, null);
      this.progressView.setVisibility(View.GONE);
      this.hideOval();
   }

   /**
    * Also repaints the mask, stroke, target and every sector, but not the oval frame, guide or
    * progress layers.
    */
   @Override
   public final void invalidate() {
      super.invalidate();
      this.overlayView.invalidate();
      this.strokeFrameView.invalidate();
      this.targetSectorView.invalidate();
      Iterator iterator = this.sectorViews.iterator();

      while (iterator.hasNext()) {
         SectorView sector = (SectorView) iterator.next();
         sector.invalidate();
      }
   }

   static {
      DEFAULT_INDEX = 0;
   }
}
