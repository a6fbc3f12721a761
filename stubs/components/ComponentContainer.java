package components;

/** Stand-in for Firebase's ComponentContainer: hands out the components registered with it. */
public interface ComponentContainer {
    <T> T get(Class<T> type);
}
