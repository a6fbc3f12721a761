package channel;

/**
 * Stand-in for the Flutter engine's event channel: once the Dart side sends "listen" on it, each
 * event given to its sink goes to the Dart side; "cancel" stops them.
 */
public class EventChannel {
    public final MessageChannel channel;
    public EventSink sink;

    public EventChannel(Messenger messenger, String name) {
        channel = new MessageChannel(messenger, name);
        channel.setMessageHandler((MessageChannel.CallHandler) (message, reply) -> {
            boolean listen = "listen".equals(((MessageChannel.MethodCall) message).method);
            sink = listen ? event -> channel.send(event, null) : null;
            reply.send(null);
        });
    }

    /**
     * Only success is here; Flutter's EventChannel.EventSink also has error and endOfStream.
     */
    public interface EventSink {
        void success(Object event);
    }
}
