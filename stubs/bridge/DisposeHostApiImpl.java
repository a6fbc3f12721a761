package bridge;

/** Stand-in for the Flutter camera plugin's host API that lets go of an instance. */
public class DisposeHostApiImpl implements GeneratedApi.DisposeHostApi {
    public final InstanceManager instanceManager;

    public DisposeHostApiImpl(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }
}
