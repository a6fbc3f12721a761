package r6;

/** Stand-in for a group of measurement's Phenotype flags: no flag service here, so each holds its default. */
public class sb_2 {
    public boolean e() {
        return false;
    }

    public boolean f() {
        return false;
    }
}
