package z6;

/** Stand-in for measurement's user property: its name (n) and value (a(), null to clear it). */
public class w4_2 {
    public final String n;
    public final Object value;

    public w4_2(String n, Object value) {
        this.n = n;
        this.value = value;
    }

    public Object a() {
        return value;
    }
}
