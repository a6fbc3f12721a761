/*
 * The static helpers send plain messages to log (info), debug text to debug and exceptions to
 * error, each through instance. The overrides only call the parent and are final, so no subclass
 * can change how a level is written.
 */
package z9;

/**
 * Every static helper goes through the one shared instance, so reassigning instance redirects all
 * calls.
 */
public final class Logger extends r6.BaseLogger {
    public static Logger instance = new Logger();

    public static void logException(Exception e) {
        instance.error(e);
    }

    public static void logMessage(String message) {
        instance.log(message);
    }

    public static void logDebug(String message) {
        instance.debug(message);
    }

    @Override
    public final void debug(String message) {
        super.debug(message);
    }

    @Override
    public final void error(Exception e) {
        super.error(e);
    }

    @Override
    public final void log(String e) {
        super.log(e);
    }
}
