// Stand-in for ffmpeg-kit's abstract session: id, times, arguments, logs, state and return code of one run.
package ffmpeg;

import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractSession {
    private static final AtomicLong ids = new AtomicLong(1);

    public final long sessionId;
    public final Date createTime;
    public Date startTime;
    public Date endTime;
    public final String[] arguments;
    /** The session's logs, in arrival order. */
    public final LinkedList<LogRecord> logs = new LinkedList<>();
    /** State code: 1 created, 2 running, 3 failed, 4 completed. */
    public int state = 1;
    public Integer returnCode;
    public String failStackTrace;

    public AbstractSession(String[] arguments) {
        sessionId = ids.getAndIncrement();
        createTime = new Date();
        this.arguments = arguments;
    }

    /** One of the three is true: an FFmpeg, an FFprobe or a media-information session. */
    public abstract boolean isFFmpeg();

    public abstract boolean isFFprobe();

    public abstract boolean isMediaInformation();

    /** The log messages joined. */
    public final String getLogsAsString() {
        StringBuilder joined = new StringBuilder();
        synchronized (logs) {
            for (LogRecord log : logs) {
                joined.append(log.message);
            }
        }
        return joined.toString();
    }
}
