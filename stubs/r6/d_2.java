package r6;

import java.util.HashMap;
import java.util.Objects;

/** Stand-in for measurement's EES event: name (a), time, parameters. */
public class d_2 {
    public final String a;
    public final long time;
    public final HashMap params;

    public d_2(String a, long time, HashMap params) {
        this.a = a;
        this.time = time;
        this.params = params;
    }

    /** A copy with its own parameter map. */
    @Override
    public d_2 clone() {
        return new d_2(a, time, params == null ? null : new HashMap(params));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof d_2)) {
            return false;
        }
        d_2 e = (d_2) o;
        return a.equals(e.a) && time == e.time && Objects.equals(params, e.params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, time, params);
    }
}
