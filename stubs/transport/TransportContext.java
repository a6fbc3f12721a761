package transport;

import java.util.Objects;

/** Stand-in for the transport runtime's TransportContext: where events go (their backend). */
public class TransportContext {
    private final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }

    public String backendName() {
        return backendName;
    }

    /**
     * Compares the backend name alone, where the library also compares extras and priority.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof TransportContext && Objects.equals(backendName, ((TransportContext) o).backendName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(backendName);
    }
}
