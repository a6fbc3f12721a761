package channel;

/**
 * Stand-in for the Flutter engine's message and method channels: a named channel on a messenger;
 * a message or method call goes to the handler set on the other side, and its reply comes back.
 */
public class MessageChannel {
    public final Messenger messenger;
    public final String name;

    public MessageChannel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMessageHandler(MessageHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public void send(Object message, ReplyCallback reply) {
        messenger.send(name, message, reply);
    }

    public void invokeMethod(String method, Object arguments, ReplyCallback reply) {
        send(new MethodCall(method, arguments), reply);
    }

    public interface MessageHandler {
        void handleCall(Object message, ReplyCallback reply);
    }

    /** A handler whose messages are MethodCalls. */
    public interface CallHandler extends MessageHandler {
    }

    public static final class MethodCall {
        public final String method;
        public final Object arguments;

        public MethodCall(String method, Object arguments) {
            this.method = method;
            this.arguments = arguments;
        }
    }
}
