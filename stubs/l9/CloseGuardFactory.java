package l9;

/** Stand-in for ML Kit's close-guard factory over a cleaner. */
public class b_2 {
    public final int kind;
    public final a_2 cleaner;

    public b_2(int kind, a_2 cleaner) {
        this.kind = kind;
        this.cleaner = cleaner;
    }
}
