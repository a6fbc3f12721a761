package z6;

/** Stand-in for measurement's job service helper: its service (a). */
public class x3_2 {
    public final Object a;

    public x3_2(Object a) {
        this.a = a;
    }
}
