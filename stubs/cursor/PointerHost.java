package cursor;

import java.util.Map;

import channel.MessageChannel;
import channel.Messenger;

/**
 * Stand-in for the Flutter engine's mouse cursor channel: the Dart side asks for a system cursor
 * by kind, and the listener applies it.
 */
public class PointerHost {
    public CursorListener cursorListener;

    public PointerHost(Messenger messenger) {
        new MessageChannel(messenger, "flutter/mousecursor").setMessageHandler((MessageChannel.CallHandler) (message, reply) -> {
            MessageChannel.MethodCall call = (MessageChannel.MethodCall) message;
            if ("activateSystemCursor".equals(call.method) && cursorListener != null) {
                cursorListener.applyCursor((String) ((Map<?, ?>) call.arguments).get("kind"));
            }
            // Replies null to every call; Flutter's channel replies true after applying the
            // cursor.
            reply.send(null);
        });
    }

    public interface CursorListener {
        void applyCursor(String code);
    }
}
