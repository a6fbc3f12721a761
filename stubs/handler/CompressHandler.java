package handler;

import channel.MessageChannel;
import channel.ReplyCallback;

/** Stand-in for the Flutter image compress plugin's call handler: the method call it answers and its reply. */
public class CompressHandler {
    public final MessageChannel.MethodCall call;
    public final ReplyCallback result;

    public CompressHandler(MessageChannel.MethodCall call, ReplyCallback result) {
        this.call = call;
        this.result = result;
    }

    public void reply(Object value) {
        result.send(value);
    }
}
