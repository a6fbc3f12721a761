package z6;

import measurement.LogChannel;

/** Stand-in for measurement's log channel under its short names: a two arguments, b one, c none. */
public class v0_2 extends LogChannel {
    public v0_2(int priority) {
        super(priority);
    }

    public void a(Object arg1, Object arg2, String message) {
        logWithArgs(arg1, arg2, message);
    }

    public void b(Object arg, String message) {
        logWithArg(arg, message);
    }

    public void c(String message) {
        logMessage(message);
    }
}
