package components;

/** Stand-in for Firebase's ComponentFactory: builds a component from its container. */
public interface ComponentFactory {
    Object getValue(ComponentContainer container);
}
