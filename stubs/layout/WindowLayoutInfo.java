package layout;

import java.util.List;

/** Stand-in for AndroidX window's layout info: the display features of a window. */
public class WindowLayoutInfo {
    public final List<Object> displayFeatures;

    public WindowLayoutInfo(List<Object> displayFeatures) {
        this.displayFeatures = displayFeatures;
    }
}
