package l9;

/** Stand-in for an ML Kit component with no dependencies. */
public class h_2 {
}
