package base;

/** Stand-in for Play services' GmsLogger: a log tag and an optional message prefix. */
public class TaggedLogger {
    public final String tag;
    public final String prefix;

    public TaggedLogger(String tag) {
        this(tag, null);
    }

    /**
     * Unlike GmsLogger, which rejects a null tag or one longer than 23 characters, this stub keeps
     * any tag as given.
     */
    public TaggedLogger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }
}
