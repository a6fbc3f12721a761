package e8;

import java.util.Set;

import providers.Provider;

/** Stand-in for Firebase's ComponentContainer: get(type) the instance, setOf(type) all of a set, getProvider(type) a provider. */
public interface ComponentContainer {
    <T> T get(Class<T> type);

    Set setOf(Qualified type);

    Provider getProvider(Class type);
}
