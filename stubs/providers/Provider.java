package providers;

/** Stand-in for Firebase's Provider: hands out a value when asked. */
public interface Provider<T> {
    T get();
}
