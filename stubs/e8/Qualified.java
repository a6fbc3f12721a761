package e8;

import java.util.Objects;

/** Stand-in for Firebase's Qualified: a component type, as the container looks it up. */
public final class r_2 {
    public final Class<?> type;

    private r_2(Class<?> type) {
        this.type = type;
    }

    public static r_2 a(Class<?> type) {
        return new r_2(type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof r_2 && type.equals(((r_2) o).type);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(type);
    }
}
