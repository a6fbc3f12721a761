package androidx.window.layout.adapter.sidecar;

import java.util.function.Consumer;

import layout.WindowLayoutInfo;

/**
 * Stand-in for AndroidX window's sidecar backend: WindowLayoutChangeCallbackWrapper is a registered
 * callback of layout changes.
 */
public class SidecarWindowBackend {
    public static class WindowLayoutChangeCallbackWrapper {
        public final Consumer<WindowLayoutInfo> callback;

        public WindowLayoutChangeCallbackWrapper(Consumer<WindowLayoutInfo> callback) {
            this.callback = callback;
        }
    }
}
