/*
 * Immutable log entry tied to a session id. When printed, the numeric level is shown by name
 * through EnumNames.levelName, and the message is wrapped in single quotes.
 */
package ffmpeg;

import util.EnumNames;

import app.camera.EnumValueArrays;

/**
 * Represents a log.
 */
public final class LogRecord {
    public final long sessionId;
    public final int level;
    public final String message;

    public LogRecord(long sessionId, int level, String message) {
        this.sessionId = sessionId;
        this.level = level;
        this.message = message;
    }

    @Override
    public final String toString() {
        StringBuilder sb = EnumValueArrays.newBuilder("Log{", "sessionId=").append(sessionId).append(", level=").append(EnumNames.levelName(level)).append(", message=").append("'").append(message).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
