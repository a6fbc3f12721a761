/*
 * A static map from event name to channel routes each event: sendEvent looks up the channel, reads
 * its current sink and posts the JSON to the main looper.
 */
package app.json;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import channel.EventChannel;

/**
 * Hands UI events (such as a custom button's tap) to the host Flutter app: the host's plugin puts
 * an event channel under each event name it listens to, and the event's JSON goes to that
 * channel's sink on the main thread. An event sent while nobody listens is dropped.
 */
public final class UiEvents {
    /**
     * The host's plugin puts and removes channels here; sendEvent only reads it.
     */
    public static final Map<String, EventChannel> channels = new HashMap<>();

    private UiEvents() {
    }

    public static void sendEvent(String json, String event) {
        EventChannel channel = channels.get(event);
        // The sink is read once here, so the posted lambda uses this sink even if the channel's
        // sink changes before it runs.
        EventChannel.EventSink sink = channel == null ? null : channel.sink;
        if (sink != null) {
            new Handler(Looper.getMainLooper()).post(() -> sink.success(json));
        }
    }
}
