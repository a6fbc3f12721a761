package g0;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the camera's read-only option bundle: options by key; P copies a mutable one. */
public class j1_2 {
    public final Map<Object, Object> options;

    protected j1_2(Map<Object, Object> options) {
        this.options = options;
    }

    public static j1_2 P(f1_2 source) {
        return new j1_2(Collections.unmodifiableMap(new LinkedHashMap<>(source.options)));
    }
}
