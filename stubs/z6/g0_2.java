package z6;

/** Stand-in for measurement's flag value source: c() reads the value. */
public interface g0_2 {
    Object c();
}
