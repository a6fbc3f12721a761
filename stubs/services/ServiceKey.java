package services;

import java.util.Objects;

/** Stand-in for ML Kit's logging options: the library name, whether Firelog is on, its event type. */
public final class ServiceKey {
    public final String libraryName;
    public final boolean enableFirelog;
    public final int firelogEventType;

    public ServiceKey(String libraryName, boolean enableFirelog, int firelogEventType) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServiceKey)) {
            return false;
        }
        ServiceKey k = (ServiceKey) o;
        return libraryName.equals(k.libraryName) && enableFirelog == k.enableFirelog && firelogEventType == k.firelogEventType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(libraryName, enableFirelog, firelogEventType);
    }
}
