package androidx.window.layout.adapter.sidecar;

import java.util.function.Consumer;

import layout.WindowLayoutInfo;

/** Stand-in for AndroidX window's sidecar adapter: b_3 is a registered listener (c) of layout changes. */
public class b_2 {
    public static class b_3 {
        public final Consumer<WindowLayoutInfo> c;

        public b_3(Consumer<WindowLayoutInfo> c) {
            this.c = c;
        }
    }
}
