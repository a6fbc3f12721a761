package ac;

/** Stand-in for a plugin value source under its short package: holds the value that a reply hands on. */
public class ValueSource {
    public Object value;
}
