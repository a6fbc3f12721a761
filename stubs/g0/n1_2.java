package g0;

import java.util.List;

/** Stand-in for the camera's quirk set: a(type) tells whether it holds one of that type, b(type) returns it or null. */
public class n1_2 {
    private final List<?> quirks;

    public n1_2(List<?> quirks) {
        this.quirks = quirks;
    }

    public boolean a(Class<?> type) {
        return b(type) != null;
    }

    public <T> T b(Class<T> type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return type.cast(quirk);
            }
        }
        return null;
    }
}
