package bridge;

/** Stand-in for the Flutter camera plugin's settings host API: a role and a policy code. */
public class SettingsHostApiImpl implements GeneratedApi.SettingsHostApi {
    public final InstanceManager instanceManager;

    public SettingsHostApiImpl(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }

    public void create(Long identifier, int roleCode, int policy) {
        instanceManager.addInstance(identifier, new int[] {roleCode, policy});
    }
}
