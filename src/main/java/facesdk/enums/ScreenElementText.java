/*
 * Screen text elements, with codes grouped by hundreds in the same way: 100–103 onboarding, 200
 * camera hint, 300–303 retry, 400 processing.
 */
package facesdk.enums;

public enum ScreenElementText
{
    ONBOARDING_SCREEN_START_BUTTON(100),
    ONBOARDING_SCREEN_TITLE_LABEL(101),
    ONBOARDING_SCREEN_SUBTITLE_LABEL(102),
    ONBOARDING_SCREEN_MESSAGE_LABELS(103),
    CAMERA_SCREEN_HINT_LABEL(200),
    RETRY_SCREEN_RETRY_BUTTON(300),
    RETRY_SCREEN_TITLE_LABEL(301),
    RETRY_SCREEN_SUBTITLE_LABEL(302),
    RETRY_SCREEN_HINT_LABELS(303),
    PROCESSING_SCREEN(400);

    ScreenElementText(final int value)
    {
        this.value = value;
    }

    public final int value;
}
