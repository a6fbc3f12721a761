/*
 * Maps each entry's type to its provider.
 */
package app.model;

import providers.Provider;

import java.util.HashMap;
import java.util.Set;

public final class ModelRegistry {
    public final HashMap entries = new HashMap<>();

    public ModelRegistry(Set<Entry> entries) {
        for (Entry e : entries) {
            this.entries.put(e.type, e.value);
        }

    }

    public static final class Entry {
        /**
         * Every Entry has the same class here, so all entries share one key and the last one
         * iterated from the set keeps its provider; an empty set leaves the map empty.
         */
        public final Class type = RegisteredModel.class;
        public final Provider value;

        public Entry(Provider value) {
            this.value = value;
        }
    }
}
