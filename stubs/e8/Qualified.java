package e8;

import java.util.Objects;

/** Stand-in for Firebase's Qualified: a component type, as the container looks it up. */
public final class Qualified {
    public final Class<?> type;

    private Qualified(Class<?> type) {
        this.type = type;
    }

    public static Qualified unqualified(Class<?> type) {
        return new Qualified(type);
    }

    @Override
    public boolean equals(Object o) {
        // Compares type only; Firebase's Qualified compares its qualifier too.
        return o instanceof Qualified && type.equals(((Qualified) o).type);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(type);
    }
}
