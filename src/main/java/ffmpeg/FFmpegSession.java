/*
 * Session type for FFmpeg command runs. Its three type flags mark it as an FFmpeg session, and
 * toString prints its inherited state as one debug string. It also keeps a list of statistics next
 * to a separate lock object.
 */
package ffmpeg;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

import java.util.LinkedList;

import util.EnumNames;

import app.camera.EnumValueArrays;

import ffmpeg.AbstractSession;

/**
 * Represents an FFmpeg session.
 */
public final class FFmpegSession extends AbstractSession {
    /**
     * Both callback fields are final and set to null here, so this session never carries its own
     * complete or log callback.
     */
    public final a4.SessionCallback completeCallback = null;
    public final a4.SessionCallback logCallback = null;
    public final LinkedList statistics = new LinkedList();
    public final Object statisticsLock = new Object();

    /**
     * Exactly one of isFFmpeg, isFFprobe and isMediaInformation is true per session type.
     */
    @Override
    public final boolean isFFmpeg() {
        return true;
    }

    @Override
    public final boolean isFFprobe() {
        return false;
    }

    @Override
    public final boolean isMediaInformation() {
        return false;
    }

    public FFmpegSession(String[] arguments) {
        super(arguments);
    }

    /**
     * Logs come from getLogsAsString(), and the state is printed by name through EnumNames.
     */
    @Override
    public final String toString() {
        // The arguments are joined back into one string by FFmpegKitConfig.argumentsToString, and
        // failStackTrace is wrapped in single quotes.
        return EnumValueArrays.newBuilder("FFmpegSession{", "sessionId=").append(sessionId).append(", createTime=").append(createTime).append(", startTime=").append(startTime).append(", endTime=").append(endTime).append(", arguments=").append(FFmpegKitConfig.argumentsToString(arguments)).append(", logs=").append(getLogsAsString()).append(", state=").append(EnumNames.stateName(state)).append(", returnCode=").append(returnCode).append(", failStackTrace=").append('\'').append(failStackTrace).append('\'').append('}').toString();
    }

}
