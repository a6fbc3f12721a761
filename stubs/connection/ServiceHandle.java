package connection;

/** Stand-in for Play services' handle of a connected service. */
public class ServiceHandle {
}
