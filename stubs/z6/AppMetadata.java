package z6;

/** Stand-in for measurement's app metadata: the app id and the app's measurement id. */
public class AppMetadata {
    public final String appId;
    public final String measurementAppId;

    public AppMetadata(String appId, String measurementAppId) {
        this.appId = appId;
        this.measurementAppId = measurementAppId;
    }
}
