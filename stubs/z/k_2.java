package z;

import g0.n1_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the camera's device quirks: those this device has are in b (none at first). */
public final class k_2 {
    public static final List<Object> b = new CopyOnWriteArrayList<>();

    /** The device's quirk of that type, or null. */
    public static <T> T a(Class<T> type) {
        return new n1_2(b).b(type);
    }
}
