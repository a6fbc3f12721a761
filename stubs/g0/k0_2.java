package g0;

/** Stand-in for the camera's deferrable surface; a() closes it. */
public class k0_2 {
    public boolean closed;

    public void a() {
        closed = true;
    }
}
