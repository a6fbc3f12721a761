package measurement;

/** Stand-in for measurement's consent state parser: the state a character stands for. */
public final class CharStates {
    private CharStates() {
    }

    public static CharState fromChar(char c) {
        for (CharState state : CharState.values()) {
            if (state.code == c) {
                return state;
            }
        }
        return CharState.UNINITIALIZED;
    }
}
