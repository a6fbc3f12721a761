package m9;

/** Stand-in for an ML Kit component with no state. */
public class b_2 {
}
