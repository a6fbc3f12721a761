/*
 * Abstract source that supplies a list of log events to callers.
 */
package networkinfo;

import java.util.List;

public abstract class EventSource {

    public abstract List<LogEvent> getEvents();
}
