package j0;

/** Stand-in for a camera option set made from one flag. */
public class d_2 {
    public final boolean a;

    public d_2(boolean a) {
        this.a = a;
    }
}
