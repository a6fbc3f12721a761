/*
 * Mode 0 ignores clicks. Any other mode sends the clicked view's tag, converted to a JSON string,
 * as an onCustomButtonTappedEvent.
 */
package app.dispatch;

import android.view.View;

import app.json.UiEvents;
import app.json.JsonUtilsKt;

public final class TagClickListener implements View.OnClickListener {
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // This listener deliberately ignores clicks.
                return;
            default:
                UiEvents.sendEvent(JsonUtilsKt.toJsonString(view.getTag()), "onCustomButtonTappedEvent");
                return;
        }
    }

    public TagClickListener(int mode) {
        this.mode = mode;
    }
}
