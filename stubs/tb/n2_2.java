package tb;

import channel.ReplyCallback;

/** Stand-in for the Flutter webview plugin's callback under its short name for a call that wants nothing back. */
public final class n2_2 implements ReplyCallback {
    public final int kind;

    public n2_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void send(Object reply) {
    }
}
