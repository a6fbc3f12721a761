package tb;

import channel.ReplyCallback;

/** Stand-in for the Flutter webview plugin's callback under its short package for a call that wants nothing back. */
public final class EmptyReply implements ReplyCallback {
    public final int kind;

    public EmptyReply(int kind) {
        this.kind = kind;
    }

    @Override
    public void send(Object reply) {
    }
}
