package ffmpeg;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

import java.util.LinkedList;

import util.EnumNames;

import app.camera.EnumValueArrays;

import ffmpeg.a_2;

/**
 * Represents an FFmpeg session.
 */
public final class FFmpegSession extends a_2 {
    /**
     * Both callbacks are fixed to null, so this session never supplies its own complete or log
     * callback.
     */
    public final a4.e_2 completeCallback = null;
    public final a4.e_2 logCallback = null;
    public final LinkedList pending = new LinkedList();
    public final Object lock = new Object();

    /**
     * Exactly one of d, o and p is true per session type. d marks an FFmpeg session, o an FFprobe
     * session and p a media-information session.
     */
    @Override
    public final boolean d() {
        return true;
    }

    @Override
    public final boolean o() {
        return false;
    }

    @Override
    public final boolean p() {
        return false;
    }

    public FFmpegSession(String[] arguments) {
        super(arguments);
    }

    /**
     * Logs come from t(), and the state is printed by name through EnumNames.
     */
    @Override
    public final String toString() {
        return EnumValueArrays.newBuilder("FFmpegSession{", "sessionId=").append(a).append(", createTime=").append(c).append(", startTime=").append(d).append(", endTime=").append(e).append(", arguments=").append(FFmpegKitConfig.a(f)).append(", logs=").append(t()).append(", state=").append(EnumNames.stateName(j)).append(", returnCode=").append(k).append(", failStackTrace=").append('\'').append(l).append('\'').append('}').toString();
    }

}
