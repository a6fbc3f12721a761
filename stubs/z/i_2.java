package z;

/** Stand-in for one of the camera's device quirks; DeviceQuirks lists those the device has. */
public class i_2 {
}
