package r6;

/** Stand-in for measurement's EES evaluation error. */
public class EesException extends Exception {
    public EesException(String message) {
        super(message);
    }
}
