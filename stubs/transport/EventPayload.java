package transport;

/** Stand-in for the transport runtime's event: what is sent, by name, with its encoded bytes. */
public class EventPayload {
    public final String transportName;
    public final byte[] payload;
    public final long eventMillis;

    public EventPayload(String transportName, byte[] payload, long eventMillis) {
        this.transportName = transportName;
        this.payload = payload;
        this.eventMillis = eventMillis;
    }
}
