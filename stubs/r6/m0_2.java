package r6;

/** Stand-in for measurement's EES evaluation error. */
public class m0_2 extends Exception {
    public m0_2(String message) {
        super(message);
    }
}
