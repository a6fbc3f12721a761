/*
 * Checks the toString text of the session types and of a log record. A fresh session prints null
 * start and end times, its arguments joined by spaces, an empty log list and state CREATED. The
 * next session created, even of another type, gets the next id.
 */
package ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FFmpegSessionTest {
  @Test
  public void sessionsAndLogsDescribeThemselves() {
    FFmpegSession session = new FFmpegSession(new String[] {"-i", "in.mp4", "out.gif"});
    String text = session.toString();
    assertTrue(text, text.startsWith("FFmpegSession{sessionId=" + session.sessionId + ", createTime=" + session.createTime
        + ", startTime=null, endTime=null, arguments=-i in.mp4 out.gif, logs=, state=CREATED,"));
    assertTrue(text, text.endsWith(", returnCode=null, failStackTrace='null'}"));
    assertTrue(new FFprobeSession(new String[] {"-show_streams"}).toString()
        .startsWith("FFprobeSession{sessionId=" + (session.sessionId + 1) + ","));
    assertTrue(new MediaInformationSession(new String[] {"-i", "in.mp4"}).toString()
        .contains(", arguments=-i in.mp4, logs=, state=CREATED,"));
    // The level number 7 is expected to print by its name, AV_LOG_INFO.
    assertEquals("Log{sessionId=3, level=AV_LOG_INFO, message='frame=1'}",
        new LogRecord(3, 7, "frame=1").toString());
  }
}
