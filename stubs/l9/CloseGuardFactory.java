package l9;

/** Stand-in for ML Kit's close-guard factory over a cleaner. */
public class CloseGuardFactory {
    public final int kind;
    public final Cleaner cleaner;

    public CloseGuardFactory(int kind, Cleaner cleaner) {
        this.kind = kind;
        this.cleaner = cleaner;
    }
}
