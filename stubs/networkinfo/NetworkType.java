package networkinfo;

/** Stand-in for the transport backend's network types. */
public enum NetworkType {
    NONE,
    MOBILE,
    WIFI
}
