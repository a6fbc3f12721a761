package ffmpeg;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

import camera.config.MultiTypeHolder;

import util.EnumNames;

import app.camera.EnumValueArrays;

import ffmpeg.a_2;

/**
 * Represents an MediaInformation session.
 */
public final class MediaInformationSession extends a_2 {
    /**
     * The only non-final field; the constructor leaves it null.
     */
    public MultiTypeHolder mediaInformation;
    /**
     * Always null. SessionTask copies it into payload, so its case 0 skips the session callback
     * and only the global one can run.
     */
    public final a4.e_2 completeCallback;

    @Override
    public final boolean d() {
        return false;
    }

    @Override
    public final boolean o() {
        return false;
    }

    /**
     * p() is the only true flag here, marking a media-information session.
     */
    @Override
    public final boolean p() {
        return true;
    }

    public MediaInformationSession(String[] arguments) {
        super(arguments);
        this.completeCallback = null;
    }

    @Override
    public final String toString() {
        return EnumValueArrays.newBuilder("MediaInformationSession{", "sessionId=").append(a).append(", createTime=").append(c).append(", startTime=").append(d).append(", endTime=").append(e).append(", arguments=").append(FFmpegKitConfig.a(f)).append(", logs=").append(t()).append(", state=").append(EnumNames.stateName(j)).append(", returnCode=").append(k).append(", failStackTrace=").append('\'').append(l).append('\'').append('}').toString();
    }

}
