package bridge;

/** Stand-in for the Flutter camera plugin's query host API: looks up an instance by identifier. */
public class QueryHostApiImpl implements GeneratedApi.QueryHostApi {
    public final InstanceManager instanceManager;

    public QueryHostApiImpl(InstanceManager instanceManager) {
        this.instanceManager = instanceManager;
    }

    public Object query(Long identifier) {
        return instanceManager.getInstance(identifier);
    }
}
