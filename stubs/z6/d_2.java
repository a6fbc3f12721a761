package z6;

/** Stand-in for measurement's conditional user property: the property it sets (o). */
public class d_2 {
    public final w4_2 o;

    public d_2(w4_2 o) {
        this.o = o;
    }
}
