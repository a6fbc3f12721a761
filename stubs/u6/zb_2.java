package u6;

/** Stand-in for measurement's event name lists (public A, internal y); no event is renamed here. */
public final class zb_2 {
    public static final String[] A = {};
    public static final String[] y = {};

    private zb_2() {
    }
}
