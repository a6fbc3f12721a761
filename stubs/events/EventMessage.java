package events;

/** Stand-in for Firebase's event: its type and payload. */
public class EventMessage<T> {
    public final Class<T> type;
    public final T payload;

    public EventMessage(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }
}
