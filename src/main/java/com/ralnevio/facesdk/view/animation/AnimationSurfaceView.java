/*
 * Hosts an OpenGL ES 2 surface drawn by GlRenderer and fades its content by animating the
 * renderer's idleAnimator. Each fade first cancels the renderer's animations and then stores a new
 * idleAnimator. fadeOut ends by running a DelayedRunnable built with this view. fadeIn makes the
 * view visible and resumes the GL thread before fading, while stopRendering pauses that thread and
 * removes the view from layout.
 */
package com.ralnevio.facesdk.view.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

import app.dispatch.AnimatorEndListener;
import app.tasks.DelayedRunnable;
import ui.animation.FrameUpdateListener;
import ui.animation.GlRenderer;

public class AnimationSurfaceView extends GLSurfaceView {
   public static final int DEFAULT_DURATION;
   public GlRenderer renderer;
   public float sectorAngle;
   public boolean animating;

   public AnimationSurfaceView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.sectorAngle = 45.0F;
      this.animating = false;
      this.renderer = new GlRenderer(context);
      // GLSurfaceView requires the client version and config chooser to be set before setRenderer;
      // the config asks for 8 bits per colour channel with alpha, a 16-bit depth buffer and no
      // stencil.
      this.setEGLContextClientVersion(2);
      this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
      this.getHolder().setFormat(PixelFormat.RGBA_8888);
      this.setRenderer(this.renderer);
   }

   public void setNumSectors(int numSectors) {
      // 7 sectors give 51.43 degrees each.
      this.sectorAngle = 360.0F / numSectors;
   }

   public final void fadeOut() {
      this.renderer.cancelAnimations();
      GlRenderer renderer = this.renderer;
      DelayedRunnable hideCircleRunnable = new DelayedRunnable(6, this);
      (renderer.idleAnimator = ValueAnimator.ofFloat(1.0F, 0.0F)).setDuration(200L);
      renderer.idleAnimator.addUpdateListener(new FrameUpdateListener(1, renderer));
      // The end listener runs hideCircleRunnable once the fade-out completes.
      renderer.idleAnimator.addListener(new AnimatorEndListener(1, hideCircleRunnable));
      renderer.idleAnimator.start();
   }

   /**
    * Shows the view again and fades the model in over 200 ms, the reverse of fadeOut.
    */
   public final void fadeIn() {
      this.renderer.cancelAnimations();
      this.setVisibility(View.VISIBLE);
      // onResume restarts the GL thread that stopRendering paused, before the fade begins.
      this.onResume();
      GlRenderer renderer = this.renderer;
      (renderer.idleAnimator = ValueAnimator.ofFloat(0.0F, 1.0F)).setDuration(200L);
      renderer.idleAnimator.addUpdateListener(new FrameUpdateListener(0, renderer));
      renderer.idleAnimator.start();
   }

   public final void stopRendering() {
      this.renderer.cancelAnimations();
      // Pausing the GL thread and setting GONE are both undone by fadeIn.
      this.onPause();
      this.setVisibility(View.GONE);
   }

   static {
      DEFAULT_DURATION = 0;
   }
}
