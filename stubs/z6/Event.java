package z6;

/** Stand-in for measurement's event: its name, parameters, origin and time. */
public class Event {
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public Event(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "origin=" + origin + ",name=" + name + ",params=" + (params == null ? null : params.bundle);
    }
}
