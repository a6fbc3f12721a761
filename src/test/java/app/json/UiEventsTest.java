/*
 * Checks that a custom button tap reaches the host's event channel only between a listen call and
 * a cancel call. The test registers an EventChannel in UiEvents.channels and then clicks through
 * TagClickListener four times: before listening, while listening, with a different kind, and after
 * cancelling. Exactly one message must arrive, carrying the button's tag as JSON text.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dispatch.TagClickListener;
import channel.EventChannel;
import channel.MessageChannel;
import channel.Messenger;

@RunWith(RobolectricTestRunner.class)
public class UiEventsTest {
    @Test
    public void customButtonTapReachesTheHostsListenerOnlyWhileItListens() throws Exception {
        Messenger host = new Messenger();
        UiEvents.channels.put("onCustomButtonTappedEvent", new EventChannel(host, "onCustomButtonTappedEvent"));
        List<Object> received = new ArrayList<>();
        host.peer.setMessageHandler("onCustomButtonTappedEvent", (message, reply) -> received.add(message));
        Button button = new Button(RuntimeEnvironment.getApplication());
        button.setTag(new JSONObject("{\"id\":\"help\"}"));

        // No listen call has been made yet, so this tap is dropped.
        new TagClickListener(1).onClick(button);
        host.peer.send("onCustomButtonTappedEvent", new MessageChannel.MethodCall("listen", null), null);
        new TagClickListener(1).onClick(button);
        // A TagClickListener built with 0 sends nothing here, as the single received entry shows.
        new TagClickListener(0).onClick(button);
        // Idling the main looper delivers the queued event before cancel ends the stream.
        shadowOf(Looper.getMainLooper()).idle();
        host.peer.send("onCustomButtonTappedEvent", new MessageChannel.MethodCall("cancel", null), null);
        // After cancel, the tap is dropped again.
        new TagClickListener(1).onClick(button);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("{\"id\":\"help\"}"), received);
    }
}
