package measurement;

import java.time.Clock;

/** Stand-in for the measurement host: its log and clock. */
public class MeasurementHost {
    public final EventLog eventLog = new EventLog();
    public final Clock clock = Clock.systemUTC();

    public EventLog log() {
        return eventLog;
    }
}
