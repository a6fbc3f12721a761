// Stand-in for an ffmpeg-kit session callback: hands a finished session to its receiver.
package a4;

import ffmpeg.AbstractSession;

public final class SessionCallback {
    public final Receiver receiver;

    public SessionCallback(Receiver receiver) {
        this.receiver = receiver;
    }

    public interface Receiver {
        void apply(AbstractSession session);
    }
}
