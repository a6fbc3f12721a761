// Stand-in for ffmpeg-kit's FFmpegKitConfig: no native library here; it records the sessions it is asked to run.
package com.arthenica.ffmpegkit;

import ffmpeg.a_2;

import java.util.ArrayList;
import java.util.List;

public final class FFmpegKitConfig {
    /** The global complete callback of media-information sessions. */
    public static a4.e_2 l;
    /** Media-information sessions asked to run, in order. */
    public static final List<a_2> executed = new ArrayList<>();

    /** The arguments as one command line, separated by spaces. */
    public static String a(String[] arguments) {
        if (arguments == null) {
            return "null";
        }
        return String.join(" ", arguments);
    }

    public static void i(a_2 session, Integer waitTimeout) {
        synchronized (executed) {
            executed.add(session);
        }
    }
}
