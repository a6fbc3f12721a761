package r6;

/** Stand-in for a group of measurement's Phenotype flags: no flag service here, so each holds its default. */
public class w9_2 {
    public long a() {
        return 0L;
    }
}
