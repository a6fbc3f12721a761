package loader;

/**
 * A hook the host may hand in (FaceSdk.currentActivity); the clients carry it with their base URL.
 */
public interface RequestLoader {
}
