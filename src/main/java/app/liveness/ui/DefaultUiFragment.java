/*
 * Camera-screen toolbar and hint styling. Each find method returns a view from the layout and also
 * stores it in a field, which the NotificationFragment base and the light handlers read later. A
 * light toggle goes to the host listener and swaps the light icon. onLightStateChanged recolours
 * the exit, swap and light buttons, restyles the hint text, picks a dark or white hint background
 * and posts it to the hint view. Styling steps fall back to built-in resources, or are skipped,
 * when no ViewStyler is set.
 */
package app.liveness.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.moe.moemobileapp.R;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.tasks.DispatchRunnable;
import facesdk.enums.ScreenAsset;
import facesdk.enums.ScreenElementColor;
import facesdk.enums.ScreenElementText;
import ui.model.ViewStyler;

public class DefaultUiFragment extends NotificationFragment {
    /**
     * Same view as the base hintText, since findHintText fills both during onCreateView.
     */
    public TextView notificationText;

    @Override
    public final View findExitButton(View root) {
        // Assigns and returns in one step; NotificationFragment.onCreateView calls this twice, and
        // both calls store the same view.
        return this.exitButton = root.findViewById(R.id.exitBtn);
    }

    @Override
    public final View findSideButton(View root) {
        // The light button is the side button. NotificationFragment.onCreateView gives it UiClickListener
        // mode 1, the light toggle.
        return this.lightButton = root.findViewById(R.id.lightBtn);
    }

    @Override
    public final TextView findHintText(View root) {
        return this.notificationText = (TextView) root.findViewById(R.id.notificationTv);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.facesdk_fragment_default_ui;
    }

    @Override
    public final View findActionButton(View root) {
        // Also becomes the base swapButton, whose click runs UiClickListener mode 0 and whose
        // enabled state the retry path restores.
        return this.swapButton = root.findViewById(R.id.swapCameraBtn);
    }

    @Override
    public final void dispatchLightToggle(boolean lightOn) {
        // super notifies the listener first. The icon changes only with a styler, an ImageButton
        // and a non-null getContext().
        super.dispatchLightToggle(lightOn);
        if (this.lightButton != null && this.styleProvider != null && this.lightButton instanceof ImageButton) {
            Context context = this.getContext();
            if (context != null) {
                this.styleProvider.applyButtonImage((ImageButton) this.lightButton, this.getResources(), lightOn ? ScreenAsset.CAMERA_SCREEN_LIGHT_ON_BUTTON : ScreenAsset.CAMERA_SCREEN_LIGHT_OFF_BUTTON);
            }
        }

    }

    @Override
    public final void onLightStateChanged(boolean lightOn) {
        ViewStyler provider = this.styleProvider;
        int toolbarTintColor;
        // Without a styler the tint is opaque white when the light is off, and the
        // close-button colour when it is on.
        if (provider == null) {
            if (!lightOn) {
                toolbarTintColor = Color.WHITE;
            } else {
                toolbarTintColor = this.getResources().getColor(R.color.facesdk_close_button);
            }
        } else {
            toolbarTintColor = provider.getColor(lightOn ? ScreenElementColor.CAMERA_SCREEN_LIGHT_TOOLBAR_TINT : ScreenElementColor.CAMERA_SCREEN_DARK_TOOLBAR_TINT, this.getResources());
        }

        // SRC_ATOP paints the tint only over the icon's opaque pixels, so each ImageButton keeps
        // its shape and takes a single colour; views that are not ImageButtons are left unchanged.
        if (this.exitButton != null && this.exitButton instanceof ImageButton) {
            ((ImageButton) this.exitButton).setColorFilter(toolbarTintColor, PorterDuff.Mode.SRC_ATOP);
        }

        if (this.swapButton != null && this.swapButton instanceof ImageButton) {
            ((ImageButton) this.swapButton).setColorFilter(toolbarTintColor, PorterDuff.Mode.SRC_ATOP);
        }

        if (this.lightButton != null && this.lightButton instanceof ImageButton) {
            ((ImageButton) this.lightButton).setColorFilter(toolbarTintColor, PorterDuff.Mode.SRC_ATOP);
        }

        Context context = this.getContext();
        // Zero when no styler is set, but the value is only used inside the styler branch below.
        int hintTextColor = this.styleProvider == null ? 0 : this.styleProvider.getColor(lightOn ? ScreenElementColor.CAMERA_SCREEN_FRONT_HINT_LABEL_TEXT : ScreenElementColor.CAMERA_SCREEN_BACK_HINT_LABEL_TEXT, this.getResources());
        if (this.notificationText != null) {
            provider = this.styleProvider;
            if (provider != null) {
                provider.applyTextFont(ScreenElementText.CAMERA_SCREEN_HINT_LABEL, this.getContext(), this.notificationText);
                this.notificationText.setTextColor(hintTextColor);
            }
        }

        if (context != null) {
            ViewStyler styler = this.styleProvider;
            Drawable background;
            Resources resources;
            ScreenElementColor element;
            // Light on pairs the dark background with the FRONT hint element; light off pairs the
            // white background with BACK.
            if (lightOn) {
                background = ContextCompat.getDrawable(context, R.drawable.facesdk_notification_view_background_dark);
                resources = this.getResources();
                element = ScreenElementColor.CAMERA_SCREEN_FRONT_HINT_LABEL_BACKGROUND;
            } else {
                background = ContextCompat.getDrawable(context, R.drawable.facesdk_notification_view_background_white);
                resources = this.getResources();
                element = ScreenElementColor.CAMERA_SCREEN_BACK_HINT_LABEL_BACKGROUND;
            }

            // A customised drawable wins; otherwise a customised color or drawable resource is applied
            resolve: {
                // Needs both a base drawable and resources; otherwise background becomes null, and
                // null is still posted to the hint view.
                if (background != null && resources != null) {
                    // Without a styler nothing overrides the base drawable.
                    Drawable customDrawable = styler == null ? null : (Drawable) styler.backgroundDrawables.get(element);
                    if (customDrawable != null) {
                        background = customDrawable;
                    } else {
                        Long resourceId = styler == null ? null : (Long) styler.colorResIds.get(element);
                        if (resourceId != null) {
                            // The stored Long is narrowed to the int resource id that Resources
                            // expects.
                            int value = resourceId.intValue();
                            try {
                                String resourceTypeName = resources.getResourceTypeName(value);
                                // Example: an entry naming a color resource turns value into that
                                // colour's ARGB int, which then tints the base drawable; an entry
                                // naming a drawable resource replaces the base drawable, and break
                                // resolve skips the tint.
                                if (resourceTypeName.equals("color")) {
                                    value = resources.getColor(value);
                                } else if (resourceTypeName.equals("drawable")) {
                                    background = ResourcesCompat.getDrawable(resources, value, null);
                                    break resolve;
                                }
                            } catch (Resources.NotFoundException e) {}
                            DrawableCompat.setTint(background, value);
                        }
                    }
                } else {
                    background = null;
                }
            }

            View hintView = this.notificationText;
            if (hintView != null) {
                // Posted to the hint view's message queue, so DispatchRunnable runs later on that
                // view's thread; with no hint view nothing is posted.
                hintView.post(new DispatchRunnable(this, 25, background));
            }

        }
    }
}
