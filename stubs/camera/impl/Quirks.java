package camera.impl;

import java.util.List;

/** Stand-in for the camera's quirk set: contains(type) tells whether it holds one of that type, get(type) returns it or null. */
public class Quirks {
    private final List<?> quirks;

    public Quirks(List<?> quirks) {
        this.quirks = quirks;
    }

    public boolean contains(Class<?> type) {
        return get(type) != null;
    }

    public <T> T get(Class<T> type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return type.cast(quirk);
            }
        }
        return null;
    }
}
