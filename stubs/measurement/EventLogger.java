package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for measurement's event logger: with nowhere to upload, it keeps the events it logs. */
public class EventLogger {
    public final MeasurementHost host;
    public final List<Object[]> events = new ArrayList<>();

    public EventLogger(MeasurementHost host) {
        this.host = host;
    }

    public synchronized void logEventInternal(String origin, String name, Bundle params, boolean adReporting, boolean fromApp, long timestamp) {
        events.add(new Object[]{origin, name, params, timestamp});
    }
}
