package entries;

/** Stand-in for Tink's mutable registry, the same registry under another name. */
public final class EntryRegistry {
    private EntryRegistry() {
    }

    public static Object lookup(Class<?> type) {
        return registry.Registry.lookup(type);
    }
}
