/*
 * Mutable holder; ovals is untyped, so readers must cast it.
 */
package oval;

/**
 * The core's layout of a new session: the two ovals (FaceRegions, inner then outer) and the
 * number of sectors.
 */
public final class OvalConfig {
    public Object ovals;
    public int numSectors;
}
