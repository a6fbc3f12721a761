package p8;

/** Stand-in for Firebase's Provider under its short name. */
public interface a_2<T> extends providers.Provider<T> {
}
