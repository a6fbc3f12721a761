/*
 * Sends activateSystemCursor calls over the flutter/mousecursor channel to a PointerIconManager
 * attached to a HostView, then checks the view's pointer icon. The kind text maps to the system
 * text cursor, and an unknown kind falls back to the default cursor.
 */
package ui.pointer;

import static org.junit.Assert.assertEquals;

import android.view.PointerIcon;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import channel.MessageChannel;
import channel.Messenger;
import cursor.PointerHost;
import platform.HostView;

@RunWith(RobolectricTestRunner.class)
public class PointerIconManagerTest {
    @Test
    public void dartCursorRequestSetsTheViewsPointerIconAndUnknownKindsFallBackToDefault() {
        Messenger host = new Messenger();
        HostView view = new HostView(RuntimeEnvironment.getApplication());
        // The manager is not kept; the test relies on its constructor wiring it to the host's
        // channel so that later messages reach it.
        new PointerIconManager(view, new PointerHost(host));

        activate(host, "text");
        assertEquals(PointerIcon.getSystemIcon(view.getContext(), PointerIcon.TYPE_TEXT), view.getPointerIcon());
        activate(host, "noSuchCursor");
        assertEquals(PointerIcon.getSystemIcon(view.getContext(), PointerIcon.TYPE_DEFAULT), view.getPointerIcon());
    }

    private static void activate(Messenger host, String kind) {
        // The call is sent from the host's peer, the side the Dart code would use, and no reply
        // callback is given.
        host.peer.send("flutter/mousecursor",
                new MessageChannel.MethodCall("activateSystemCursor", Collections.singletonMap("kind", kind)), null);
    }
}
