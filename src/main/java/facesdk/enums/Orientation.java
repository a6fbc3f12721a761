/*
 * Reordering these constants would change how stored parcels read back.
 */
package facesdk.enums;

/**
 * Screen orientations the capture screens allow; parcels store the ordinal.
 */
public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}
