package t6;

/** Stand-in for measurement's name mapping: the name in the second list at the index of name in the first. */
public final class NameMapper {
    private NameMapper() {
    }

    public static String map(String name, String[] from, String[] to) {
        for (int i = 0; i < Math.min(from.length, to.length); i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
