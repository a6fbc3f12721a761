package mlkit.common;

/** Stand-in for ML Kit's executor selector: the provider of the default executor. */
public class ExecutorSelector {
    public final providers.Provider provider;

    public ExecutorSelector(providers.Provider provider) {
        this.provider = provider;
    }
}
