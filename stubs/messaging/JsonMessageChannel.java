package messaging;

/** Stand-in for the Flutter engine's JSON message channel: the reply to a JSON message. */
public final class JsonMessageChannel {
    private JsonMessageChannel() {
    }

    public interface Reply {
        void reply(Object reply);
    }
}
