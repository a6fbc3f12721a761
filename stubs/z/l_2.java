package z;

/**
 * Stand-in for the camera's device quirk of sizes to exclude; d() and e() tell whether the device
 * is one of the two models the quirk names by model alone, which this stand-in device is not.
 */
public class l_2 {
    public static boolean d() {
        return false;
    }

    public static boolean e() {
        return false;
    }
}
