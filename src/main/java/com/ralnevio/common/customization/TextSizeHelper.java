/*
 * Call prepare before setting a text size on a customised view, so that the fixed size takes
 * effect.
 */
package com.ralnevio.common.customization;

import android.widget.TextView;

/**
 * A customised text size has no effect on a text view that sizes its text itself, so that
 * sizing is switched off first (API 26 and later).
 */
public final class TextSizeHelper {

    public static void prepare(TextView view) {
        view.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
    }
}
