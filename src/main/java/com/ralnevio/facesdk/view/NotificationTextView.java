/*
 * Shows a hint line that fades in when given new non-empty text and is hidden at once when the
 * text is null or empty. The constructor reads a blinking flag from the layout attributes, and
 * setHintText skips a text equal to the one already stored.
 */
package com.ralnevio.facesdk.view;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.moe.moemobileapp.R;
import app.tasks.DispatchRunnable;

public final class NotificationTextView extends TextView {
   public static final int DEFAULT_MARGIN;
   public String hintText = "";

   public NotificationTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Theme theme = context.getTheme();
      int defStyle = 0;
      // The blinking attribute defaults to false. The array is recycled even if reading
      // fails.
      TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.NotificationTextView, defStyle, defStyle);

      try {
         this.setShowBlinkingAnimation(a.getBoolean(R.styleable.NotificationTextView_facesdk_showBlinkingAnimation, false));
      } finally {
         a.recycle();
      }

   }

   public void setShowBlinkingAnimation(boolean showBlinkingAnimation) {
   }

   public void setHintText(String hintText) {
      String currentText = this.hintText;
      // A null stored text always counts as a change, and a null new text differs from any
      // non-null stored one.
      if (currentText == null || !currentText.equals(hintText)) {
         this.hintText = hintText;
         if (hintText != null && !hintText.isEmpty()) {
            ViewPropertyAnimator animator = this.animate();
            DispatchRunnable endAction = new DispatchRunnable(this, hintText, 26);
            // The fade runs from the current alpha to fully opaque in 250 ms; the end action is
            // built with this view and the new text and runs only when the fade finishes.
            animator.withEndAction(endAction).alpha(1.0F).setDuration(250L).start();
         } else {
            // Empty or null text hides the view at once, with no animation.
            this.setAlpha(0.0F);
            this.setVisibility(View.GONE);
         }

      }
   }

   static {
      DEFAULT_MARGIN = 0;
   }
}
