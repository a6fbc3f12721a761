package camera.impl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the camera's read-only option bundle: a copy of a mutable one. */
public final class ImmutableOptions {
    public final Map<Object, Object> options;

    private ImmutableOptions(Map<Object, Object> options) {
        this.options = options;
    }

    public static ImmutableOptions from(MutableOptions source) {
        return new ImmutableOptions(Collections.unmodifiableMap(new LinkedHashMap<>(source.options)));
    }
}
