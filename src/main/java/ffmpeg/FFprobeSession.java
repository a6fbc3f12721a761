package ffmpeg;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

import util.EnumNames;

import app.camera.EnumValueArrays;

import ffmpeg.a_2;

/**
 * Represents an FFprobe session.
 */
public final class FFprobeSession extends a_2 {
    /**
     * Always null: it is set once in the constructor.
     */
    public final a4.e_2 logCallback;

    @Override
    public final boolean d() {
        return false;
    }

    /**
     * o() is the only true flag here, marking an FFprobe session; FFmpegSession sets d() and
     * MediaInformationSession sets p().
     */
    @Override
    public final boolean o() {
        return true;
    }

    @Override
    public final boolean p() {
        return false;
    }

    public FFprobeSession(String[] arguments) {
        super(arguments);
        logCallback = null;
    }

    @Override
    public final String toString() {
        return EnumValueArrays.newBuilder("FFprobeSession{", "sessionId=").append(a).append(", createTime=").append(c).append(", startTime=").append(d).append(", endTime=").append(e).append(", arguments=").append(FFmpegKitConfig.a(f)).append(", logs=").append(t()).append(", state=").append(EnumNames.stateName(j)).append(", returnCode=").append(k).append(", failStackTrace=").append('\'').append(l).append('\'').append('}').toString();
    }

}
