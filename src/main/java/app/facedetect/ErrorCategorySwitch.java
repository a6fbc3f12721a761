/*
 * Filled once at class load. Ordinals 0 to 4 map to cases 2, 1, 3, 4, 5, and ordinals 5 to 23 keep
 * 0, which reaches a switch's default.
 */
package app.facedetect;

/**
 * Switch cases of the error categories (ErrorCategoryException codes, by ordinal): 1 for the
 * licence category, 2 to 5 for the categories that are not defined, 0 for the rest.
 */
public abstract class ErrorCategorySwitch {
    public static final int[] cases = new int[24];

    static {
        cases[1] = 1;
        cases[0] = 2;
        cases[2] = 3;
        cases[3] = 4;
        cases[4] = 5;
    }
}
