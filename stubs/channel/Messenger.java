package channel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's messenger. A messenger and its peer are the two ends of one
 * link (the host and the Dart side): a message sent on a channel name goes to the handler the peer
 * registered under that name, and its reply comes back to the sender.
 */
public class Messenger {
    public final Map<String, MessageChannel.MessageHandler> handlers = new HashMap<>();
    public final Messenger peer;

    public Messenger() {
        peer = new Messenger(this);
    }

    private Messenger(Messenger peer) {
        this.peer = peer;
    }

    public void setMessageHandler(String channel, MessageChannel.MessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** A channel the peer has no handler for answers null, as the engine does. */
    public void send(String channel, Object message, ReplyCallback reply) {
        MessageChannel.MessageHandler handler = peer.handlers.get(channel);
        ReplyCallback answer = reply != null ? reply : ignored -> { };
        if (handler == null) {
            answer.send(null);
        } else {
            handler.handleCall(message, answer);
        }
    }
}
