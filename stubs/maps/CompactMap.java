package maps;

import androidx.collection.ArrayMap;

/** AndroidX ArrayMap under the name the code uses. */
public class CompactMap extends ArrayMap {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
