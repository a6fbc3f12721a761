/*
 * Links a host view to a PointerHost: the constructor registers a PointerIconApplier as the host's
 * cursor listener, so each later cursor code changes this view's pointer icon.
 */
package ui.pointer;

import android.view.PointerIcon;

import app.facedetect.IconCodeMap;

import platform.HostView;

import cursor.PointerHost;

public final class PointerIconManager {
    public final PointerIconView view;
    public final PointerHost host;
    public static IconCodeMap iconCodes;

    public PointerIconManager(HostView view, PointerHost host) {
        this.view = view;
        this.host = host;
        host.cursorListener = new PointerIconApplier(this);
    }

    public interface PointerIconView {
        void setPointerIcon(PointerIcon pointerIcon);
    }
}
