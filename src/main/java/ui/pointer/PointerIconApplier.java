/*
 * Turns cursor codes from a PointerHost into system pointer icons on the owning manager's view,
 * looking each code up in a table that all managers share.
 */
package ui.pointer;

import android.view.PointerIcon;

import app.facedetect.IconCodeMap;

import platform.HostView;

import cursor.PointerHost;

public final class PointerIconApplier implements PointerHost.CursorListener {
    public final PointerIconManager owner;

    public PointerIconApplier(PointerIconManager owner) {
        this.owner = owner;
    }

    @Override public void applyCursor(String code) {
        final var view = owner.view;
        if (PointerIconManager.iconCodes == null) {
            PointerIconManager.iconCodes = new IconCodeMap();
        }
        // Codes missing from the table fall back to PointerIcon.TYPE_DEFAULT; the table itself is
        // built on the first call.
        int iconId = (Integer) PointerIconManager.iconCodes.getOrDefault(code, PointerIcon.TYPE_DEFAULT);
        view.setPointerIcon(
                PointerIcon.getSystemIcon(((HostView) view).getContext(), iconId));
    }
}
