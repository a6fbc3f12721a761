package accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * A {@link ClickableSpan} that performs an accessibility action on its node when clicked,
 * passing the id of the original span along with the action.
 */
public final class AccessibilityActionSpan extends ClickableSpan {
    public final int spanId;
    public final AccessibilityNodeInfoCompat host;
    public final int actionId;

    @Override
    public final void onClick(View widget) {
        // The span id travels in the argument bundle under "ACCESSIBILITY_CLICKABLE_SPAN_ID", so
        // the action's handler can tell which span was clicked.
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        host.performAction(actionId, arguments);
    }

    public AccessibilityActionSpan(int spanId, AccessibilityNodeInfoCompat host, int actionId) {
        this.spanId = spanId;
        this.host = host;
        this.actionId = actionId;
    }
}
