// Stand-in for ffmpeg-kit's enum names: a session state or log level code (1..n) printed by name.
package util;

public final class EnumNames {
    private static final String[] STATES = {"CREATED", "RUNNING", "FAILED", "COMPLETED"};
    private static final String[] LEVELS = {"AV_LOG_STDERR", "AV_LOG_QUIET", "AV_LOG_PANIC", "AV_LOG_FATAL",
            "AV_LOG_ERROR", "AV_LOG_WARNING", "AV_LOG_INFO", "AV_LOG_VERBOSE", "AV_LOG_DEBUG", "AV_LOG_TRACE"};

    public static String stateName(int state) {
        return state == 0 ? "null" : STATES[state - 1];
    }

    public static String levelName(int level) {
        return level == 0 ? "null" : LEVELS[level - 1];
    }
}
