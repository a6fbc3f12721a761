/*
 * Pairs a root ConstraintLayout with its child views, using one constructor for each of the two
 * layouts. The form whose second argument is a View takes the capture screen, and the form whose
 * second argument is an ImageView takes the start screen. Only root is final; every other field is
 * public and can be replaced after construction. The capture binding carries the start binding in
 * startLayout, which is how ViewListener reaches the start screen's buttons and texts.
 */
package app.facedetect;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the capture screen (facesdk_activity_face_capture) and of its start screen
 * (startLayout). Each binding fills only its own views; the other's stay null.
 */
public final class LayoutHolder {
    /**
     * The only field that both constructors set, and the value getRoot returns.
     */
    public final ConstraintLayout root;

    // the capture screen
    public View animationSurface;
    public ConstraintLayout cameraConstraintLayout;
    /** holds the camera fragment */
    public FrameLayout cameraFrameLayout;
    public LinearLayout copyrightLayout;
    public View faceOverlay;
    /** the start screen's binding */
    public LayoutHolder startLayout;
    /** holds the capture or processing fragment */
    public FrameLayout uiCustomLayout;
    /** custom layout behind the face overlay */
    public ConstraintLayout uiCustomizationBackLayout;
    /** custom layout in front of the face overlay */
    public ConstraintLayout uiCustomizationLayout;
    /** holds the camera screen's fragment (hint and buttons) */
    public FrameLayout uiFrameLayout;

    // the start screen
    public ImageView accessoriesImage;
    public TextView accessoriesText;
    public ImageView cameraLevelImage;
    public TextView cameraLevelText;
    /**
     * An ImageButton, so its picture can be swapped through the styler's button-image call.
     */
    public ImageButton backButton;
    public TextView getReadyText;
    public TextView headerText;
    public ImageView illuminationImage;
    public TextView illuminationText;
    public ScrollView scrollLayout;
    /**
     * A Button, so it is styled like a text view for colour and font, and through the styler for
     * its background.
     */
    public Button goButton;

    /**
     * Leaves every start-screen field null.
     */
    public LayoutHolder(ConstraintLayout root, View animationSurface, ConstraintLayout cameraConstraintLayout,
            FrameLayout cameraFrameLayout, ConstraintLayout rootLayout, LinearLayout copyrightLayout, View faceOverlay,
            LayoutHolder startLayout, FrameLayout uiCustomLayout, ConstraintLayout uiCustomizationBackLayout,
            ConstraintLayout uiCustomizationLayout, FrameLayout uiFrameLayout) {
        this.root = root;
        this.animationSurface = animationSurface;
        this.cameraConstraintLayout = cameraConstraintLayout;
        this.cameraFrameLayout = cameraFrameLayout;
        this.copyrightLayout = copyrightLayout;
        this.faceOverlay = faceOverlay;
        this.startLayout = startLayout;
        this.uiCustomLayout = uiCustomLayout;
        this.uiCustomizationBackLayout = uiCustomizationBackLayout;
        this.uiCustomizationLayout = uiCustomizationLayout;
        this.uiFrameLayout = uiFrameLayout;
    }

    /**
     * Leaves every capture-screen field null, startLayout included, so a start binding never nests
     * another binding.
     */
    public LayoutHolder(ConstraintLayout root, ImageView accessoriesImage, TextView accessoriesText,
            ImageView cameraLevelImage, TextView cameraLevelText, ImageButton backButton, TextView getReadyText,
            TextView headerText, ImageView illuminationImage, TextView illuminationText, ScrollView scrollLayout,
            Button goButton) {
        this.root = root;
        this.accessoriesImage = accessoriesImage;
        this.accessoriesText = accessoriesText;
        this.cameraLevelImage = cameraLevelImage;
        this.cameraLevelText = cameraLevelText;
        this.backButton = backButton;
        this.getReadyText = getReadyText;
        this.headerText = headerText;
        this.illuminationImage = illuminationImage;
        this.illuminationText = illuminationText;
        this.scrollLayout = scrollLayout;
        this.goButton = goButton;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
