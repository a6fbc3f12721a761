package calls;

/** Stand-in for a library marker interface that nothing here calls a member of. */
public interface Call {
}
