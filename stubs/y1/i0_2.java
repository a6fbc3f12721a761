package y1;

/** Stand-in for a library callback interface with two notifications, b() and d(). */
public interface i0_2 {
    void b();

    void d();
}
