package z;

/** Stand-in for one of the camera's device quirks; k_2 lists those the device has. */
public class f0_2 {
}
