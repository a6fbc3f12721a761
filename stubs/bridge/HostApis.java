package bridge;

/** Stand-in for the Flutter camera plugin's host API set: the instance manager they share. */
public class HostApis {
    public final InstanceManager instanceManager;

    public HostApis(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }
}
