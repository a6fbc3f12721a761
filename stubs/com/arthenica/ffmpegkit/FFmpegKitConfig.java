// Stand-in for ffmpeg-kit's FFmpegKitConfig: no native library here; it records the sessions it is asked to run.
package com.arthenica.ffmpegkit;

import ffmpeg.AbstractSession;

import java.util.ArrayList;
import java.util.List;

public final class FFmpegKitConfig {
    /** The global complete callback of media-information sessions. */
    public static a4.SessionCallback globalMediaInformationSessionCompleteCallback;
    /** Media-information sessions asked to run, in order. */
    public static final List<AbstractSession> executed = new ArrayList<>();

    /** The arguments as one command line, separated by spaces. */
    public static String argumentsToString(String[] arguments) {
        if (arguments == null) {
            return "null";
        }
        return String.join(" ", arguments);
    }

    /**
     * Ignores waitTimeout and never runs the session; ffmpeg-kit runs it before returning.
     */
    public static void getMediaInformationExecute(AbstractSession session, Integer waitTimeout) {
        synchronized (executed) {
            executed.add(session);
        }
    }
}
