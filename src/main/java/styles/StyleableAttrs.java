package styles;

import com.moe.moemobileapp.R;

/**
 * The attribute arrays the views read with obtainStyledAttributes.
 */
public final class StyleableAttrs {
    /** index 0 the dim overlay colour, 1 the light one */
    public static final int[] FACE_OVERLAY_ATTRS = R.styleable.FaceAreaView;
    /** index 0 whether the hint text blinks */
    public static final int[] NOTIFICATION_TEXT_ATTRS = R.styleable.NotificationTextView;
}
