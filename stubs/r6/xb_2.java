package r6;

/** Stand-in for a group of measurement's Phenotype flags: no flag service here, so each holds its default. */
public class xb_2 {
    public boolean a() {
        return false;
    }
}
