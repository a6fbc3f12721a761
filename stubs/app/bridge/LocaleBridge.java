package app.bridge;

import java.util.Map;

import channel.MessageChannel;
import channel.Messenger;

/**
 * Stand-in for the Flutter engine's localization channel: the Dart side asks it for a string
 * resource by name and locale, and it carries the host's locales to the Dart side.
 */
public class LocaleBridge {
    public final MessageChannel channel;
    public StringResolver stringResolver;

    public LocaleBridge(Messenger messenger) {
        channel = new MessageChannel(messenger, "flutter/localization");
        channel.setMessageHandler((MessageChannel.CallHandler) (message, reply) -> {
            MessageChannel.MethodCall call = (MessageChannel.MethodCall) message;
            // Any other method gets a null reply, while Flutter's LocalizationChannel answers it
            // with notImplemented.
            if (!"Localization.getStringResource".equals(call.method) || stringResolver == null) {
                reply.send(null);
                return;
            }
            Map<?, ?> arguments = (Map<?, ?>) call.arguments;
            reply.send(stringResolver.getString((String) arguments.get("key"), (String) arguments.get("locale")));
        });
    }

    public interface StringResolver {
        String getString(String key, String locale);
    }
}
