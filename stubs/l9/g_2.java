package l9;

/** Stand-in for an ML Kit component that other components depend on. */
public class g_2 {
}
