package tb;

import channel.ReplyCallback;

/** Stand-in for the Flutter webview plugin's reply wrapper under its short package: hands the Dart side's reply on to the caller's callback. */
public final class ReplyForwarder implements ReplyCallback {
    public final int kind;
    public final Object callback;

    public ReplyForwarder(int kind, Object callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void send(Object reply) {
        ((ReplyCallback) callback).send(reply);
    }
}
