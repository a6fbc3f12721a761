/*
 * Session type for FFprobe runs. The type flags mark it as FFprobe, and the constructor passes the
 * arguments to the shared base and leaves the log callback null. toString lists its fields in the
 * same layout as the other session types.
 */
package ffmpeg;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

import util.EnumNames;

import app.camera.EnumValueArrays;

import ffmpeg.AbstractSession;

/**
 * Represents an FFprobe session.
 */
public final class FFprobeSession extends AbstractSession {
    public final a4.SessionCallback logCallback;

    @Override
    public final boolean isFFmpeg() {
        return false;
    }

    /**
     * isFFprobe() is the only true flag here; FFmpegSession sets isFFmpeg() and
     * MediaInformationSession sets isMediaInformation().
     */
    @Override
    public final boolean isFFprobe() {
        return true;
    }

    @Override
    public final boolean isMediaInformation() {
        return false;
    }

    public FFprobeSession(String[] arguments) {
        super(arguments);
        // The field is final and assigned only here, so it stays null for the whole life of the
        // session.
        logCallback = null;
    }

    @Override
    public final String toString() {
        return EnumValueArrays.newBuilder("FFprobeSession{", "sessionId=").append(sessionId).append(", createTime=").append(createTime).append(", startTime=").append(startTime).append(", endTime=").append(endTime).append(", arguments=").append(FFmpegKitConfig.argumentsToString(arguments)).append(", logs=").append(getLogsAsString()).append(", state=").append(EnumNames.stateName(state)).append(", returnCode=").append(returnCode).append(", failStackTrace=").append('\'').append(failStackTrace).append('\'').append('}').toString();
    }

}
