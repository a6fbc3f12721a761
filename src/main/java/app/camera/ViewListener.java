/*
 * Applies a ViewStyler to whichever screen target holds, and mode picks which screen that is.
 * Colours, fonts, backgrounds and images are pushed into the views one by one through the styler.
 * As an androidx Observer, onChanged runs each time the observed value changes, and every call
 * restyles the whole screen again. mode and target are fixed at construction and must match,
 * because the casts in onChanged throw ClassCastException when target is not the type the mode
 * expects. Text views go through styleText, which skips a null view; most other views are used
 * directly.
 */
package app.camera;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.widget.ImageButton;
import android.widget.TextView;

import app.facedetect.LayoutHolder;
import app.liveness.ui.LivenessProcessingFragment;
import app.liveness.ui.NotificationFragment;

import com.ralnevio.facesdk.LivenessCaptureActivity;

import facesdk.enums.ScreenAsset;
import facesdk.enums.ScreenElementColor;
import facesdk.enums.ScreenElementText;

import androidx.lifecycle.Observer;

import ui.model.ViewStyler;

/**
 * Customization observer that restyles one screen from the ViewStyler it receives. Mode 1 is the
 * liveness start screen, mode 2 the camera screen's fragment, any other mode the processing,
 * retry and success screens.
 */
public final class ViewListener implements Observer<Object> {
    /**
     * Any value other than 1 and 2, zero and negatives included, selects the last branch, so
     * target must then be a LivenessProcessingFragment.
     */
    public final int mode;
    /**
     * Untyped so that one class can serve all three screens; onChanged casts it for each mode, and
     * this observer keeps it referenced for as long as the observer itself is referenced.
     */
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        // A value that is not a ViewStyler throws ClassCastException here; a null passes the cast,
        // but the first styler call below then throws NullPointerException.
        ViewStyler styler = (ViewStyler) obj;
        switch (mode) {
            case 1:
                {
                    LivenessCaptureActivity activity = (LivenessCaptureActivity) target;
                    // The start screen's views live only in the nested binding, so every
                    // start-screen view below is read from start, never from the capture binding.
                    LayoutHolder start = activity.viewBinding.startLayout;
                    Resources resources = activity.getResources();
                    start.getRoot().setBackgroundColor(styler.getColor(ScreenElementColor.ONBOARDING_SCREEN_BACKGROUND, resources));
                    styler.applyBackground(start.goButton, resources, ScreenElementColor.ONBOARDING_SCREEN_START_BUTTON_BACKGROUND);
                    start.goButton.setTextColor(styler.getColor(ScreenElementColor.ONBOARDING_SCREEN_START_BUTTON_TITLE, resources));
                    // goButton is styled inline rather than through styleText, so it gets no null
                    // check; a null goButton throws here.
                    styler.applyButtonFont(ScreenElementText.ONBOARDING_SCREEN_START_BUTTON, activity, start.goButton);
                    // The header and subtitle go through styleText, so either one may be absent
                    // from the layout without failing.
                    styleText(styler, activity, start.headerText, ScreenElementColor.ONBOARDING_SCREEN_TITLE_LABEL_TEXT, ScreenElementText.ONBOARDING_SCREEN_TITLE_LABEL);
                    styleText(styler, activity, start.getReadyText, ScreenElementColor.ONBOARDING_SCREEN_SUBTITLE_LABEL_TEXT, ScreenElementText.ONBOARDING_SCREEN_SUBTITLE_LABEL);
                    // The three message lines share one colour and one font.
                    styleText(styler, activity, start.illuminationText, ScreenElementColor.ONBOARDING_SCREEN_MESSAGE_LABELS_TEXT, ScreenElementText.ONBOARDING_SCREEN_MESSAGE_LABELS);
                    styleText(styler, activity, start.accessoriesText, ScreenElementColor.ONBOARDING_SCREEN_MESSAGE_LABELS_TEXT, ScreenElementText.ONBOARDING_SCREEN_MESSAGE_LABELS);
                    styleText(styler, activity, start.cameraLevelText, ScreenElementColor.ONBOARDING_SCREEN_MESSAGE_LABELS_TEXT, ScreenElementText.ONBOARDING_SCREEN_MESSAGE_LABELS);
                    // None of the image calls are null-guarded, unlike the text views above.
                    styler.applyButtonImage(start.backButton, resources, ScreenAsset.ONBOARDING_SCREEN_CLOSE_BUTTON);
                    styler.applyImage(start.illuminationImage, resources, ScreenAsset.ONBOARDING_SCREEN_ILLUMINATION);
                    styler.applyImage(start.accessoriesImage, resources, ScreenAsset.ONBOARDING_SCREEN_ACCESSORIES);
                    styler.applyImage(start.cameraLevelImage, resources, ScreenAsset.ONBOARDING_SCREEN_CAMERA_LEVEL);
                    return;
                }
            case 2:
                {
                    NotificationFragment fragment = (NotificationFragment) target;
                    // The fragment keeps the styler for its light state changes, which recolour
                    // the toolbar and the hint.
                    fragment.styleProvider = styler;
                    Resources resources = fragment.getResources();
                    // instanceof is false both for null and for a view of another type, so a
                    // missing or non-image button keeps its default look instead of throwing.
                    if (fragment.exitButton instanceof ImageButton) {
                        styler.applyButtonImage((ImageButton) fragment.exitButton, resources, ScreenAsset.CAMERA_SCREEN_CLOSE_BUTTON);
                    }
                    if (fragment.swapButton instanceof ImageButton) {
                        styler.applyButtonImage((ImageButton) fragment.swapButton, resources, ScreenAsset.CAMERA_SCREEN_SWITCH_BUTTON);
                    }
                    // Without a listener, the light button is left unstyled and
                    // onLightStateChanged is not called, so the toolbar and the hint keep whatever
                    // colours they already had.
                    NotificationFragment.UiListener listener = fragment.listener;
                    if (listener != null) {
                        // Read once so that the button image and the recolouring agree: true picks
                        // the LIGHT_ON asset, false picks LIGHT_OFF.
                        boolean lightOn = listener.isLightOn();
                        if (fragment.lightButton instanceof ImageButton) {
                            styler.applyButtonImage((ImageButton) fragment.lightButton, resources,
                                    lightOn ? ScreenAsset.CAMERA_SCREEN_LIGHT_ON_BUTTON : ScreenAsset.CAMERA_SCREEN_LIGHT_OFF_BUTTON);
                        }
                        // Runs after styleProvider is assigned above, so the recolouring done here
                        // already sees this styler.
                        fragment.onLightStateChanged(lightOn);
                    }
                    return;
                }
            default:
                {
                    // One fragment holds three screens' layouts, resultLayout for retry,
                    // processingLayout for processing and verifiedLayout for success, so all three
                    // are styled in this single pass.
                    LivenessProcessingFragment fragment = (LivenessProcessingFragment) target;
                    // getContext returns null while the fragment is detached; that value is passed
                    // on unchanged to the font calls.
                    Context context = fragment.getContext();
                    Resources resources = fragment.getResources();
                    fragment.resultLayout.setBackgroundColor(styler.getColor(ScreenElementColor.RETRY_SCREEN_BACKGROUND, resources));
                    styler.applyBackground(fragment.retryButton, resources, ScreenElementColor.RETRY_SCREEN_RETRY_BUTTON_BACKGROUND);
                    fragment.retryButton.setTextColor(styler.getColor(ScreenElementColor.RETRY_SCREEN_RETRY_BUTTON_TITLE, resources));
                    styler.applyButtonFont(ScreenElementText.RETRY_SCREEN_RETRY_BUTTON, context, fragment.retryButton);
                    styleText(styler, context, fragment.resultText, ScreenElementColor.RETRY_SCREEN_TITLE_LABEL_TEXT, ScreenElementText.RETRY_SCREEN_TITLE_LABEL);
                    styleText(styler, context, fragment.guidelinesText, ScreenElementColor.RETRY_SCREEN_SUBTITLE_LABEL_TEXT, ScreenElementText.RETRY_SCREEN_SUBTITLE_LABEL);
                    // The two hint texts share one colour and one font, and each also gets its own
                    // top drawable further down.
                    styleText(styler, context, fragment.environmentText, ScreenElementColor.RETRY_SCREEN_HINT_LABELS_TEXT, ScreenElementText.RETRY_SCREEN_HINT_LABELS);
                    styleText(styler, context, fragment.subjectText, ScreenElementColor.RETRY_SCREEN_HINT_LABELS_TEXT, ScreenElementText.RETRY_SCREEN_HINT_LABELS);
                    // Unlike cancelButton below, exitButton is passed on without a type or null
                    // check.
                    styler.applyButtonImage(fragment.exitButton, resources, ScreenAsset.RETRY_SCREEN_CLOSE_BUTTON);
                    styler.applyTopDrawable(fragment.environmentText, resources, ScreenAsset.RETRY_SCREEN_HINT_ENVIRONMENT);
                    styler.applyTopDrawable(fragment.subjectText, resources, ScreenAsset.RETRY_SCREEN_HINT_SUBJECT);
                    fragment.processingLayout.setBackgroundColor(styler.getColor(ScreenElementColor.PROCESSING_SCREEN_BACKGROUND, resources));
                    // The bar is indeterminate, so its colour goes through the indeterminate tint,
                    // with the single colour wrapped as a ColorStateList that covers every state.
                    fragment.progressBar.setIndeterminateTintList(ColorStateList.valueOf(styler.getColor(ScreenElementColor.PROCESSING_SCREEN_PROGRESS, resources)));
                    styleText(styler, context, fragment.livenessProgressText, ScreenElementColor.PROCESSING_SCREEN_TITLE, ScreenElementText.PROCESSING_SCREEN);
                    if (fragment.cancelButton instanceof ImageButton) {
                        styler.applyButtonImage((ImageButton) fragment.cancelButton, resources, ScreenAsset.PROCESSING_SCREEN_CLOSE_BUTTON);
                    }
                    fragment.verifiedLayout.setBackgroundColor(styler.getColor(ScreenElementColor.SUCCESS_SCREEN_BACKGROUND, resources));
                    styler.applyImage(fragment.successImage, resources, ScreenAsset.SUCCESS_SCREEN_IMAGE);
                    return;
                }
        }
    }

    /** The text colour, then the font and size. A missing view is skipped. */
    public static void styleText(ViewStyler styler, Context context, TextView view, ScreenElementColor color, ScreenElementText text) {
        if (view != null) {
            // The colour is resolved with the view's own resources, while the font call gets the
            // context passed in.
            view.setTextColor(styler.getColor(color, view.getResources()));
            styler.applyTextFont(text, context, view);
        }
    }

    /**
     * Nothing checks that mode and target agree; a mismatch only shows when onChanged casts
     * target.
     */
    public ViewListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
