// Stand-in for an ffmpeg-kit session callback: hands a finished session to its receiver.
package a4;

import ffmpeg.AbstractSession;

public final class e_2 {
    public final Receiver a;

    public e_2(Receiver receiver) {
        a = receiver;
    }

    public interface Receiver {
        void b(AbstractSession session);
    }
}
