// Stand-in for ffmpeg-kit's abstract session: id, times, arguments, logs, state and return code of one run.
package ffmpeg;

import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicLong;

public abstract class a_2 {
    private static final AtomicLong ids = new AtomicLong(1);

    /** Session id. */
    public final long a;
    /** Create, start and end time. */
    public final Date c;
    public Date d;
    public Date e;
    public final String[] f;
    /** The session's logs, in arrival order. */
    public final LinkedList<LogRecord> g = new LinkedList<>();
    /** State code: 1 created, 2 running, 3 failed, 4 completed. */
    public int j = 1;
    public Integer k;
    public String l;

    public a_2(String[] arguments) {
        a = ids.getAndIncrement();
        c = new Date();
        f = arguments;
    }

    /** True for an FFmpeg, an FFprobe and a media-information session. */
    public abstract boolean d();

    public abstract boolean o();

    public abstract boolean p();

    /** The log messages joined. */
    public final String t() {
        StringBuilder logs = new StringBuilder();
        synchronized (g) {
            for (LogRecord log : g) {
                logs.append(log.message);
            }
        }
        return logs.toString();
    }
}
