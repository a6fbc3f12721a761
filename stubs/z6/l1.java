package z6;

/** Stand-in for measurement's install referrer request: the package (a) and the connector (b). */
public class l1 {
    public final String a;
    public final k1_2 b;

    public l1(String a, k1_2 b) {
        this.a = a;
        this.b = b;
    }
}
