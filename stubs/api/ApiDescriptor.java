package api;

/** Stand-in for Play services' Api: a named client API; Client is the connected client. */
public final class ApiDescriptor {
    public final String name;

    public ApiDescriptor(String name) {
        this.name = name;
    }

    public interface Client {
    }
}
