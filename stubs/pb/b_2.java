package pb;

import channel.MessageChannel;
import channel.Messenger;
import channel.ReplyCallback;

/** Stand-in for the Flutter engine's basic message channel under its short name. */
public class b_2 extends MessageChannel {
    public b_2(Messenger messenger, String name, q_2 codec, Object taskQueue) {
        super(messenger, name);
    }

    /** Sends a message; the reply goes to reply. */
    public void a(Object message, ReplyCallback reply) {
        send(message, reply);
    }
}
