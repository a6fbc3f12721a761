package components;

import concurrent.ProviderHandler;
import inject.ValueProvider;

/** Stand-in for Firebase's optional provider: EMPTY until a provider is set, with the handler waiting for it. */
public class DeferredProvider {
    public static final ValueProvider EMPTY = () -> null;
    public ValueProvider delegate = EMPTY;
    public ProviderHandler handler;

    public DeferredProvider(ProviderHandler handler) {
        this.handler = handler;
    }
}
