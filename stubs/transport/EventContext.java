package transport;

/** Stand-in for the transport runtime's TransportContext, as the event scheduler names it. */
public class EventContext extends TransportContext {
    public EventContext(String backendName) {
        super(backendName);
    }
}
