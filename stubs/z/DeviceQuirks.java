package z;

import camera.impl.Quirks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the camera's device quirks: those this device has are in quirks (none at first). */
public final class DeviceQuirks {
    public static final List<Object> quirks = new CopyOnWriteArrayList<>();

    /** The device's quirk of that type, or null. */
    public static <T> T get(Class<T> type) {
        return new Quirks(quirks).get(type);
    }
}
