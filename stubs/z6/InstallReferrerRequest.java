package z6;

/** Stand-in for measurement's install referrer request: the package and the connector. */
public class InstallReferrerRequest {
    public final String packageName;
    public final InstallReferrerConnector connector;

    public InstallReferrerRequest(String packageName, InstallReferrerConnector connector) {
        this.packageName = packageName;
        this.connector = connector;
    }
}
