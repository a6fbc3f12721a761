/*
 * Applies configurable styles to views: for each screen element it looks up a background, color,
 * icon, font or text size in seven maps and pushes the first available choice onto a Button,
 * ImageButton, ImageView or TextView. Each apply method prefers a ready Drawable or Typeface over
 * a resource ID and leaves the view untouched when neither is set. The maps start null;
 * StyleHolder fills them from a Builder, whose constructor puts the default color and icon
 * resources, and every method reads the maps without a null check, so they must be assigned before
 * use.
 */
package ui.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.moe.moemobileapp.R;
import com.ralnevio.common.customization.TextSizeHelper;

import facesdk.enums.ScreenAsset;
import facesdk.enums.ScreenElementColor;
import facesdk.enums.ScreenElementText;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;

/**
 * Styles of the facesdk UI elements: colors, icons, fonts and text sizes.
 *
 */
public final class ViewStyler {
    /**
     * Each value is either a resource ID (color or drawable) or a raw ARGB color, stored widened
     * from int and read back with intValue(); applyBackground treats zero as unset.
     */
    public HashMap<ScreenElementColor, Long> colorResIds;
    public HashMap<ScreenElementColor, Drawable> backgroundDrawables;
    /**
     * Icon resource IDs; zero or a missing entry means no icon, and an entry in iconDrawables for
     * the same asset takes priority.
     */
    public HashMap<ScreenAsset, Integer> iconResIds;
    public HashMap<ScreenAsset, Drawable> iconDrawables;
    public HashMap<ScreenElementText, Integer> fontResIds;
    public HashMap<ScreenElementText, Typeface> typefaces;
    /**
     * Sizes go to setTextSize(float), which treats them as scaled pixels; zero or negative sizes
     * are ignored.
     */
    public HashMap<ScreenElementText, Integer> textSizes;

    /**
     * Sets the background of the button: a drawable if one is set, else a drawable resource,
     * else the background is tinted with the color.
     */
    public final void applyBackground(Button button, Resources resources, ScreenElementColor element) {
        // Nothing happens when the button or resources are null.
        if (button != null && resources != null) {
            Drawable drawable = backgroundDrawables.get(element);
            if (drawable != null) {
                button.setBackground(drawable);
                return;
            }
            Long resId = colorResIds.get(element);
            if (resId != null && resId.longValue() != 0L) {
                // Narrowing returns the exact int that putColor widened, so a negative ARGB value
                // survives the round trip.
                int intValue = resId.intValue();
                try {
                    // getResourceTypeName throws NotFoundException for a value that is not a
                    // resource ID, which sends a raw color straight to the tint. A resource of any
                    // type other than color or drawable leaves the ID itself as the tint value.
                    String resourceTypeName = resources.getResourceTypeName(intValue);
                    if (resourceTypeName.equals("color")) {
                        intValue = resources.getColor(intValue);
                    } else if (resourceTypeName.equals("drawable")) {
                        button.setBackground(ResourcesCompat.getDrawable(resources, intValue, null));
                        return;
                    }
                } catch (Resources.NotFoundException e) {
                    // not a resource: the value itself is used as the color
                }
                // The tint changes the button's existing background drawable rather than replacing
                // it.
                DrawableCompat.setTint(button.getBackground(), intValue);
            }
        }
    }

    /**
     * Same lookup order as applyImage and applyTopDrawable: a Drawable from iconDrawables first,
     * then a nonzero resource ID from iconResIds.
     */
    public final void applyButtonImage(ImageButton button, Resources resources, ScreenAsset asset) {
        if (button != null && resources != null) {
            Drawable drawable = iconDrawables.get(asset);
            if (drawable != null) {
                button.setImageDrawable(drawable);
                return;
            }
            Integer resId = iconResIds.get(asset);
            int iconId;
            // A missing entry and a stored zero both mean no icon, and the method returns leaving
            // the current image.
            if (resId == null) {
                iconId = 0;
            } else {
                iconId = resId;
            }
            if (iconId == 0) {
                return;
            }
            try {
                button.setImageDrawable(ResourcesCompat.getDrawable(resources, iconId, null));
            } catch (Exception e) {
                // the icon is left unchanged
            }
        }
    }

    public final void applyImage(ImageView view, Resources resources, ScreenAsset asset) {
        if (view != null && resources != null) {
            Drawable drawable = iconDrawables.get(asset);
            if (drawable != null) {
                view.setImageDrawable(drawable);
                return;
            }
            Integer resId = iconResIds.get(asset);
            int iconId;
            if (resId == null) {
                iconId = 0;
            } else {
                iconId = resId;
            }
            if (iconId == 0) {
                return;
            }
            try {
                view.setImageDrawable(ResourcesCompat.getDrawable(resources, iconId, null));
            } catch (Exception e) {
                // the image is left unchanged
            }
        }
    }

    /**
     * Sets the icon as the top compound drawable of the text view.
     */
    public final void applyTopDrawable(TextView view, Resources resources, ScreenAsset asset) {
        if (view != null && resources != null) {
            Drawable drawable = iconDrawables.get(asset);
            if (drawable != null) {
                // Only the top slot is set; the start, end and bottom compound drawables are
                // cleared to null, and the drawable's own bounds are used.
                view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                return;
            }
            Integer resId = iconResIds.get(asset);
            int iconId;
            if (resId == null) {
                iconId = 0;
            } else {
                iconId = resId;
            }
            if (iconId == 0) {
                return;
            }
            try {
                view.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(resources, iconId, null), null, null);
            } catch (Exception e) {
                // the drawable is left unchanged
            }
        }
    }

    /**
     * Returns the color of the element; a color resource is resolved, any other value is returned as it is.
     */
    public final int getColor(ScreenElementColor element, Resources resources) {
        // A missing element yields 0; resources is used only when an entry exists, and then it
        // must not be null.
        Long resId = colorResIds.get(element);
        long color;
        if (resId == null) {
            color = 0L;
        } else {
            int intValue = resId.intValue();
            try {
                // A drawable resource ID, such as the default start-button background, is not a
                // color type, so the ID number itself is returned rather than a color.
                if (resources.getResourceTypeName(intValue).equals("color")) {
                    intValue = resources.getColor(intValue);
                }
            } catch (Resources.NotFoundException e) {
                // not a resource: the value itself is the color
            }
            color = intValue;
        }
        return (int) color;
    }

    public final void applyButtonFont(ScreenElementText element, Context context, Button button) {
        if (button != null && context != null) {
            Integer size = textSizes.get(element);
            // The size is applied before the typeface lookup, so it takes effect even when the
            // method returns early after setting a Typeface.
            if (size != null && size.intValue() > 0) {
                button.setTextSize(size.intValue());
            }
            Typeface typeface = typefaces.get(element);
            if (typeface != null) {
                button.setTypeface(typeface);
                return;
            }
            Integer fontResId = fontResIds.get(element);
            if (fontResId != null && fontResId.intValue() != 0) {
                // Unlike applyTextFont, an exception from ResourcesCompat.getFont here is not
                // caught and reaches the caller.
                button.setTypeface(ResourcesCompat.getFont(context, fontResId.intValue()));
            }
        }
    }

    public final void applyTextFont(ScreenElementText element, Context context, TextView view) {
        if (view != null && context != null) {
            Integer size = textSizes.get(element);
            if (size != null && size.intValue() > 0) {
                // On API level 26 and above TextSizeHelper.prepare is called on the view before
                // the size is set; below that the size is set directly.
                if (Build.VERSION.SDK_INT >= 26) {
                    TextSizeHelper.prepare(view);
                }
                view.setTextSize(size.intValue());
            }
            Typeface typeface = typefaces.get(element);
            if (typeface != null) {
                view.setTypeface(typeface);
                return;
            }
            Integer fontResId = fontResIds.get(element);
            if (fontResId != null && fontResId.intValue() != 0) {
                try {
                    view.setTypeface(ResourcesCompat.getFont(context, fontResId.intValue()));
                } catch (Exception e) {
                    // the typeface is left unchanged
                }
            }
        }
    }

    /**
     * Holds the default styles of the facesdk UI elements.
     *
     */
    public final static class Builder {
        /**
         * The maps start empty and the constructor fills only colorResIds and iconResIds, so by
         * default no Drawables, typefaces, font resources or text sizes are set and the font
         * methods change nothing.
         */
        public final HashMap<ScreenElementColor, Long> colorResIds = new HashMap<>();
        public final HashMap<ScreenElementColor, Drawable> backgroundDrawables = new HashMap<>();
        public final HashMap<ScreenAsset, Integer> iconResIds = new HashMap<>();
        public final HashMap<ScreenAsset, Drawable> iconDrawables = new HashMap<>();
        public final HashMap<ScreenElementText, Integer> fontResIds = new HashMap<>();
        public final HashMap<ScreenElementText, Typeface> typefaces = new HashMap<>();
        public final HashMap<ScreenElementText, Integer> textSizes = new HashMap<>();

        /**
         * Sets the resource ID of the color or drawable of an element.
         *
         * @param element a target to apply a color.
         * @param resId a color ID to use.
         */
        public final void putColor(final ScreenElementColor element, final int resId) {
            // A later put for the same element replaces the earlier value. Either a color or a
            // drawable resource ID may be given, since applyBackground checks the resource type
            // when it is used.
            colorResIds.put(element, (long) resId);
        }

        /**
         * Default constructor of {@link Builder} which also sets up default UI colors and icons.
         */
        public Builder() {
            // Default colors
            final ScreenElementColor element = ScreenElementColor.ONBOARDING_SCREEN_BACKGROUND;
            putColor(element, R.color.facesdk_main_background);
            putColor(element, R.color.facesdk_main_background);
            // This and the hint-label and retry-button backgrounds are drawable resources, so
            // applyBackground sets them as the whole background while getColor would return their
            // IDs.
            putColor(ScreenElementColor.ONBOARDING_SCREEN_START_BUTTON_BACKGROUND, R.drawable.facesdk_button_drawable);
            // android.R.color.white is a platform color resource, resolved through the same color
            // branch as the app's own colors.
            putColor(ScreenElementColor.ONBOARDING_SCREEN_START_BUTTON_TITLE, android.R.color.white);
            putColor(ScreenElementColor.ONBOARDING_SCREEN_TITLE_LABEL_TEXT, R.color.facesdk_text);
            putColor(ScreenElementColor.ONBOARDING_SCREEN_SUBTITLE_LABEL_TEXT, R.color.facesdk_text);
            putColor(ScreenElementColor.ONBOARDING_SCREEN_MESSAGE_LABELS_TEXT, R.color.facesdk_text);
            putColor(ScreenElementColor.CAMERA_SCREEN_STROKE_NORMAL, R.color.facesdk_overlay_border_default);
            putColor(ScreenElementColor.CAMERA_SCREEN_STROKE_ACTIVE, R.color.facesdk_overlay_border_active);
            putColor(ScreenElementColor.CAMERA_SCREEN_SECTOR_TARGET, R.color.facesdk_sector_view_target_sector_fill);
            putColor(ScreenElementColor.CAMERA_SCREEN_SECTOR_ACTIVE, R.color.facesdk_sector_view_current_sector_fill_active);
            putColor(ScreenElementColor.CAMERA_SCREEN_FRONT_HINT_LABEL_BACKGROUND, R.drawable.facesdk_notification_view_background_dark);
            putColor(ScreenElementColor.CAMERA_SCREEN_FRONT_HINT_LABEL_TEXT, R.color.facesdk_notification_view_text_color_light_on);
            putColor(ScreenElementColor.CAMERA_SCREEN_BACK_HINT_LABEL_BACKGROUND, R.drawable.facesdk_notification_view_background_white);
            putColor(ScreenElementColor.CAMERA_SCREEN_BACK_HINT_LABEL_TEXT, R.color.facesdk_notification_view_text_color_light_off);
            putColor(ScreenElementColor.CAMERA_SCREEN_LIGHT_TOOLBAR_TINT, R.color.facesdk_close_button);
            putColor(ScreenElementColor.CAMERA_SCREEN_DARK_TOOLBAR_TINT, android.R.color.white);
            putColor(ScreenElementColor.RETRY_SCREEN_BACKGROUND, R.color.facesdk_main_background);
            putColor(ScreenElementColor.RETRY_SCREEN_RETRY_BUTTON_BACKGROUND, R.drawable.facesdk_button_drawable);
            putColor(ScreenElementColor.RETRY_SCREEN_RETRY_BUTTON_TITLE, android.R.color.white);
            putColor(ScreenElementColor.RETRY_SCREEN_TITLE_LABEL_TEXT, R.color.facesdk_text);
            putColor(ScreenElementColor.RETRY_SCREEN_SUBTITLE_LABEL_TEXT, R.color.facesdk_text);
            putColor(ScreenElementColor.RETRY_SCREEN_HINT_LABELS_TEXT, R.color.facesdk_text);
            putColor(ScreenElementColor.PROCESSING_SCREEN_BACKGROUND, R.color.facesdk_main_background);
            putColor(ScreenElementColor.PROCESSING_SCREEN_PROGRESS, R.color.facesdk_progress_bar);
            putColor(ScreenElementColor.PROCESSING_SCREEN_TITLE, R.color.facesdk_text);
            putColor(ScreenElementColor.SUCCESS_SCREEN_BACKGROUND, R.color.facesdk_main_background);

            //Default icons

            iconResIds.put(ScreenAsset.ONBOARDING_SCREEN_CLOSE_BUTTON, R.drawable.facesdk_ic_cross);
            iconResIds.put(ScreenAsset.ONBOARDING_SCREEN_ILLUMINATION, R.drawable.facesdk_start_illumination);
            iconResIds.put(ScreenAsset.ONBOARDING_SCREEN_ACCESSORIES, R.drawable.facesdk_start_accessories);
            iconResIds.put(ScreenAsset.ONBOARDING_SCREEN_CAMERA_LEVEL, R.drawable.facesdk_start_camera);
            iconResIds.put(ScreenAsset.PROCESSING_SCREEN_CLOSE_BUTTON, R.drawable.facesdk_ic_cross);
            iconResIds.put(ScreenAsset.RETRY_SCREEN_CLOSE_BUTTON, R.drawable.facesdk_ic_cross);
            iconResIds.put(ScreenAsset.RETRY_SCREEN_HINT_ENVIRONMENT, R.drawable.facesdk_lighting);
            iconResIds.put(ScreenAsset.RETRY_SCREEN_HINT_SUBJECT, R.drawable.facesdk_expression);
            // Assets without an entry here have no default icon, so the apply methods leave those
            // views' images unchanged.
            iconResIds.put(ScreenAsset.SUCCESS_SCREEN_IMAGE, R.drawable.facesdk_verify);
        }
    }
}
