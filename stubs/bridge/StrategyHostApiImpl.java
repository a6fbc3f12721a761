package bridge;

/** Stand-in for the Flutter camera plugin's selection strategy host API. */
public class StrategyHostApiImpl implements GeneratedApi.StrategyHostApi {
    public final InstanceManager instanceManager;
    public final Proxy proxy = new Proxy();

    public StrategyHostApiImpl(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }

    public static class Proxy {
    }
}
