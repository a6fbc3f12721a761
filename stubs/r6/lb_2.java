package r6;

/** Stand-in for a group of measurement's Phenotype flags: no flag service here, so each holds its default. */
public class lb_2 {
    public boolean b() {
        return false;
    }
}
