package transport;

import java.util.Map;

/** Stand-in for the transport runtime's event after its backend added what it needs to send it. */
public class PreparedEvent {
    public final EventPayload event;
    public final Map<String, String> metadata;

    public PreparedEvent(EventPayload event, Map<String, String> metadata) {
        this.event = event;
        this.metadata = metadata;
    }
}
