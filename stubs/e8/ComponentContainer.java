package e8;

import java.util.Set;

/** Stand-in for Firebase's ComponentContainer: a(type) the instance, c(type) all of a set, e(type) a provider. */
public interface s_2 {
    <T> T a(Class<T> type);

    Set c(r_2 type);

    p8.a_2 e(Class type);
}
