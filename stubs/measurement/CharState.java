package measurement;

/** Stand-in for measurement's consent state, each written as one character. */
public enum CharState {
    UNINITIALIZED('-'),
    DENIED('0'),
    GRANTED('1');

    public final char code;

    CharState(char code) {
        this.code = code;
    }
}
