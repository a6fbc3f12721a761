package jd;

/** Stand-in for a library function interface. */
public interface h_2 {
    Object apply(Object o);
}
