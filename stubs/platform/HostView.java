package platform;

import android.content.Context;
import android.view.View;

import ui.pointer.PointerIconManager;

/** Stand-in for the Flutter engine's host view: the Android view that shows the Flutter UI and its pointer. */
public class HostView extends View implements PointerIconManager.PointerIconView {
    public HostView(Context context) {
        super(context);
    }
}
