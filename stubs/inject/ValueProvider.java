package inject;

/** Stand-in for Firebase's Provider, as the injection code names it. */
public interface ValueProvider<T> extends providers.Provider<T> {
}
