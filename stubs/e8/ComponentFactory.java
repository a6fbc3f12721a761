package e8;

/** Stand-in for Firebase's ComponentFactory: builds a component from its container. */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
