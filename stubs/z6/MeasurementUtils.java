package z6;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for measurement's utilities: parameters to a map (toMap), an EES event back to an event (toEvent). */
public class MeasurementUtils {
    public static HashMap toMap(Bundle bundle, boolean withNulls) {
        HashMap map = new HashMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null || withNulls) {
                map.put(key, value);
            }
        }
        return map;
    }

    public static Event toEvent(r6.EesEvent event) {
        Bundle params = new Bundle();
        for (Object entry : event.params.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            Object value = e.getValue();
            if (value instanceof Long || value instanceof Integer) {
                params.putLong((String) e.getKey(), ((Number) value).longValue());
            } else if (value instanceof Double) {
                params.putDouble((String) e.getKey(), (Double) value);
            } else if (value != null) {
                params.putString((String) e.getKey(), value.toString());
            }
        }
        return new Event(event.name, new EventParams(params), "app", event.time);
    }
}
