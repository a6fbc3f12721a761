/*
 * Session type for media information probes. Its flags mark it as a media-information session, and
 * besides the shared base state it keeps a mutable mediaInformation result. Its complete callback
 * is fixed to null, and toString prints the same field layout as the other session types.
 */
package ffmpeg;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

import camera.config.MultiTypeHolder;

import util.EnumNames;

import app.camera.EnumValueArrays;

import ffmpeg.AbstractSession;

/**
 * Represents an MediaInformation session.
 */
public final class MediaInformationSession extends AbstractSession {
    /**
     * The field is not final and the constructor does not set it, so it is null until something
     * assigns a result.
     */
    public MultiTypeHolder mediaInformation;
    public final a4.SessionCallback completeCallback;

    @Override
    public final boolean isFFmpeg() {
        return false;
    }

    @Override
    public final boolean isFFprobe() {
        return false;
    }

    /**
     * isMediaInformation() is the only true flag here.
     */
    @Override
    public final boolean isMediaInformation() {
        return true;
    }

    public MediaInformationSession(String[] arguments) {
        super(arguments);
        this.completeCallback = null;
    }

    @Override
    public final String toString() {
        return EnumValueArrays.newBuilder("MediaInformationSession{", "sessionId=").append(sessionId).append(", createTime=").append(createTime).append(", startTime=").append(startTime).append(", endTime=").append(endTime).append(", arguments=").append(FFmpegKitConfig.argumentsToString(arguments)).append(", logs=").append(getLogsAsString()).append(", state=").append(EnumNames.stateName(state)).append(", returnCode=").append(returnCode).append(", failStackTrace=").append('\'').append(failStackTrace).append('\'').append('}').toString();
    }

}
