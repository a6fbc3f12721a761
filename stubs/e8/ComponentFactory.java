package e8;

/** Stand-in for Firebase's ComponentFactory: builds a component from its container. */
public interface e_2 {
    Object f(s_2 container);
}
