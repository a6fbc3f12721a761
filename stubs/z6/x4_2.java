package z6;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for measurement's utilities: parameters to a map (z), an EES event back to an event (E). */
public class x4_2 {
    public static HashMap z(Bundle bundle, boolean withNulls) {
        HashMap map = new HashMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null || withNulls) {
                map.put(key, value);
            }
        }
        return map;
    }

    public static z_2 E(r6.d_2 event) {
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
        return new z_2(event.a, new y_2(params), "app", event.time);
    }
}
