package components;

import app.dispatch.MessageDispatcher;

/** Stand-in for Firebase's Component: a type and the factory that builds its instance. */
public final class ComponentEntry {
    public final Class<?> type;
    public final ComponentFactory factory;

    public ComponentEntry(Class<?> type, ComponentFactory factory) {
        this.type = type;
        this.factory = factory;
    }

    /** A component that is the given instance (the app's factory that hands back its target). */
    public static ComponentEntry of(Object value, Class<?> type) {
        return new ComponentEntry(type, new MessageDispatcher(0, value));
    }
}
