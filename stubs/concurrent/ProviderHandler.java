package concurrent;

import inject.ValueProvider;

/** Stand-in for Firebase's handler of a deferred provider that becomes available. */
public interface ProviderHandler {
    void handle(ValueProvider provider);
}
