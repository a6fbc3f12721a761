package z6;

/** Stand-in for measurement's app metadata: the app id (m) and the app's measurement id (n). */
public class r4_2 {
    public final String m;
    public final String n;

    public r4_2(String m, String n) {
        this.m = m;
        this.n = n;
    }
}
