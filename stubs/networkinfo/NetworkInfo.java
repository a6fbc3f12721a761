package networkinfo;

/** Stand-in for the transport backend's network connection info: the network's type and mobile subtype. */
public abstract class NetworkInfo {
    public abstract NetworkType getNetworkType();

    public abstract MobileSubtype getMobileSubtype();
}
