package bridge;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Flutter camera plugin's metering host API: metering points and a flag. */
public class MeteringHostApiImpl implements GeneratedApi.MeteringHostApi {
    public final InstanceManager instanceManager;

    public MeteringHostApiImpl(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }

    public void create(Long identifier, List points, Boolean flag) {
        ArrayList<Object> metering = new ArrayList<>(points);
        metering.add(flag);
        instanceManager.addInstance(identifier, metering);
    }
}
