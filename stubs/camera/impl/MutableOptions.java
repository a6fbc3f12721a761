package camera.impl;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the camera's mutable option bundle: options by key. */
public class MutableOptions {
    public final Map<Object, Object> options = new LinkedHashMap<>();

    public static MutableOptions create() {
        return new MutableOptions();
    }

    public void insertOption(Object option, Object value) {
        options.put(option, value);
    }
}
