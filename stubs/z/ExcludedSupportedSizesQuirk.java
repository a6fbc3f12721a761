package z;

/**
 * Stand-in for the camera's device quirk of sizes to exclude; isSamsungJ7Api27Above() and
 * isSamsungJ7PrimeApi27Above() tell whether the device is one of the two models the quirk names by
 * model alone, which this stand-in device is not.
 */
public class ExcludedSupportedSizesQuirk {
    public static boolean isSamsungJ7Api27Above() {
        return false;
    }

    public static boolean isSamsungJ7PrimeApi27Above() {
        return false;
    }
}
