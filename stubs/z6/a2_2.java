package z6;

/** Stand-in for measurement's service binder: hands calls to the service (c). */
public class a2_2 {
    public final n4_2 c;

    public a2_2(n4_2 c) {
        this.c = c;
    }
}
