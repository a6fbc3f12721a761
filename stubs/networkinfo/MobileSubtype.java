package networkinfo;

/** Stand-in for the transport backend's mobile network subtypes. */
public enum MobileSubtype {
    UNKNOWN_MOBILE_SUBTYPE,
    LTE,
    NR
}
