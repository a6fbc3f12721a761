package maps;

import androidx.collection.ArrayMap;

/** Stand-in for Play services' small map: AndroidX's ArrayMap under the name the code uses. */
public class CompactMap extends ArrayMap {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
