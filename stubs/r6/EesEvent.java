package r6;

import java.util.HashMap;
import java.util.Objects;

/** Stand-in for measurement's EES event: name, time, parameters. */
public class EesEvent {
    public final String name;
    public final long time;
    public final HashMap params;

    public EesEvent(String name, long time, HashMap params) {
        this.name = name;
        this.time = time;
        this.params = params;
    }

    /** A copy with its own parameter map. */
    @Override
    public EesEvent clone() {
        return new EesEvent(name, time, params == null ? null : new HashMap(params));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EesEvent)) {
            return false;
        }
        EesEvent e = (EesEvent) o;
        return name.equals(e.name) && time == e.time && Objects.equals(params, e.params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, time, params);
    }
}
