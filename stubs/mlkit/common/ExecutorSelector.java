package mlkit.common;

/** Stand-in for ML Kit's executor selector: the provider of the default executor. */
public class d_2 {
    public final p8.a_2 provider;

    public d_2(p8.a_2 provider) {
        this.provider = provider;
    }
}
