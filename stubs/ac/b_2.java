package ac;

/** Stand-in for a plugin value source under its short name: holds the value r that a reply hands on. */
public class b_2 {
    public Object r;
}
