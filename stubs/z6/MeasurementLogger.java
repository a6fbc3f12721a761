package z6;

import android.util.Log;

import measurement.LogChannel;

/** Stand-in for measurement's logger: its channels by level (g error, j and l warnings, m and o debug). */
public class MeasurementLogger {
    public final LogChannel g = new LogChannel(Log.ERROR);
    public final LogChannel j = new LogChannel(Log.WARN);
    public final LogChannel l = new LogChannel(Log.WARN);
    public final LogChannel m = new LogChannel(Log.DEBUG);
    public final LogChannel o = new LogChannel(Log.DEBUG);
}
