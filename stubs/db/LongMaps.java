package db;

import java.util.HashMap;
import java.util.TreeMap;

/** Stand-in for the long-keyed, long-valued maps that android.support.v4.media.b_2's helpers fill. */
public final class LongMaps {
    private LongMaps() {
    }

    public static class LongKeyMap extends HashMap<Long, Long> {
    }

    public static class LongKeySortedMap extends TreeMap<Long, Long> {
    }
}
