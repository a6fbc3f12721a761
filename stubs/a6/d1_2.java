package a6;

/** Stand-in for a Play services lifecycle helper that the code only touches. */
public class d1_2 {
}
