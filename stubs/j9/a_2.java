package j9;

/** Stand-in for an ML Kit component with no state. */
public class a_2 {
}
