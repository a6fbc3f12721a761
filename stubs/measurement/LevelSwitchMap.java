package measurement;

/** Stand-in for measurement's log level table: level i (from 1) selects channel group values[i - 1]. */
public final class LevelSwitchMap {
    public static final int[] values = {1, 2, 3, 4, 5};

    private LevelSwitchMap() {
    }
}
