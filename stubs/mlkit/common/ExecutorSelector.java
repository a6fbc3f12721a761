package mlkit.common;

/** Stand-in for ML Kit's executor selector: the provider of the default executor. */
public class ExecutorSelector {
    public final p8.a_2 provider;

    public ExecutorSelector(p8.a_2 provider) {
        this.provider = provider;
    }
}
