/*
 * Checks the Kotlin JSON helpers exposed as JsonUtilsKt: the null-tolerant getters, the conversion
 * of nested maps and lists to JSON, and the narrowing of numbers to int.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {
    @Test
    public void missingJsonNullAndTheTextNullAllReadAsNull() throws Exception {
        JSONObject json = new JSONObject("{\"a\":null,\"b\":\"null\",\"c\":\"x\",\"n\":3}");
        assertNull(JsonUtilsKt.getStringOrNull(json, "a"));
        // The string "null" is read the same way as JSON null.
        assertNull(JsonUtilsKt.getStringOrNull(json, "b"));
        assertNull(JsonUtilsKt.getIntOrNull(json, "missing"));
        assertEquals("x", JsonUtilsKt.getStringOrNull(json, "c"));
        assertEquals(Integer.valueOf(3), JsonUtilsKt.getIntOrNull(json, "n"));
    }

    @Test
    public void nestedMapsAndListsBecomeJsonAndNumbersConvert() {
        Map<String, Object> map = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so the expected JSON text can fix the order of the
        // keys.
        map.put("list", Arrays.asList(1, Collections.singletonMap("k", "v")));
        map.put("inner", Collections.singletonMap("b", true));
        assertEquals("{\"list\":[1,{\"k\":\"v\"}],\"inner\":{\"b\":true}}", JsonUtilsKt.mapToJsonObject(map).toString());
        // toInt truncates toward zero, so 3.9 becomes 3.
        assertEquals(3, JsonUtilsKt.toInt(3.9));
        // A long beyond the int range keeps its low 32 bits, so 0xFFFFFFFF becomes -1.
        assertEquals(-1, JsonUtilsKt.toInt(0xFFFFFFFFL));
    }
}
