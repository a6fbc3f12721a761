package bridge;

/** Stand-in for the Flutter camera plugin's metering result host API. */
public class MeteringResultHostApiImpl implements GeneratedApi.MeteringResultHostApi {
    public final InstanceManager instanceManager;
    public final Proxy proxy = new Proxy();

    public MeteringResultHostApiImpl(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }

    public static class Proxy {
    }
}
