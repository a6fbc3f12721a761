package s;

/** Stand-in for a plugin consumer under its short name: takes the value handed to it. */
public interface q_2 {
    void a(Object value);
}
