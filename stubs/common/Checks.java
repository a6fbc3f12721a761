package common;

/** Stand-in for Google Play services' Preconditions, as the Firebase plugin names them. */
public class Checks extends base.Checks {
    public static String notEmpty(String message, String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
