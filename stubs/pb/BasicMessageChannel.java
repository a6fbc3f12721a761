package pb;

import channel.MessageChannel;
import channel.Messenger;

/** Stand-in for the Flutter engine's basic message channel under its short package; send hands a message over and its reply to the callback. */
public class BasicMessageChannel extends MessageChannel {
    /**
     * The codec and task queue are ignored here; Flutter's channel encodes each message with its
     * codec.
     */
    public BasicMessageChannel(Messenger messenger, String name, StandardMessageCodec codec, Object taskQueue) {
        super(messenger, name);
    }
}
