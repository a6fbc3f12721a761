package z6;

/** Stand-in for measurement's event: name (m), parameters (n), origin (o), time (p). */
public class z_2 {
    public final String m;
    public final y_2 n;
    public final String o;
    public final long p;

    public z_2(String m, y_2 n, String o, long p) {
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
    }

    @Override
    public String toString() {
        return "origin=" + o + ",name=" + m + ",params=" + (n == null ? null : n.m);
    }
}
