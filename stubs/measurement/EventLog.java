package measurement;

import android.util.Log;

/** Stand-in for measurement's log: one channel per level and flavour. */
public class EventLog {
    public final LogChannel primaryChannel = new LogChannel(Log.ERROR);
    public final LogChannel secondaryChannel = new LogChannel(Log.WARN);
    public final LogChannel secondaryAltChannel = new LogChannel(Log.WARN);
    public final LogChannel secondaryFlaggedChannel = new LogChannel(Log.WARN);
    public final LogChannel tertiaryChannel = new LogChannel(Log.INFO);
    public final LogChannel tertiaryAltChannel = new LogChannel(Log.INFO);
    public final LogChannel tertiaryFlaggedChannel = new LogChannel(Log.INFO);
    public final LogChannel quaternaryChannel = new LogChannel(Log.DEBUG);
    public final LogChannel defaultChannel = new LogChannel(Log.VERBOSE);
}
