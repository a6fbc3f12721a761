/*
 * Two int tables that switch statements read, filled once when the class loads. An index left at 0
 * falls to the switch's default case.
 */
package app.facedetect;

import app.camera.EnumValueArrays;

/**
 * Lookup tables filled once in the static initializer. Entries never assigned stay 0.
 */
public abstract class DetectErrorSwitch {
    /** Switch cases of the detect error codes (BaseFaceException's, by ordinal) for DetectRequestHandler. */
    public static final int[] cases = new int[EnumValueArrays.of(6).length];
    /**
     * Fixed at 9 entries; indexes 0 to 6 end up as 1, 7, 2, 3, 4, 6, 5, while indexes 7 and 8 stay
     * 0.
     */
    public static final int[] sectorTable = new int[9];

    static {
        // Each store is guarded on its own, so a NoSuchFieldError skips only that one entry.
        try {
            cases[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[4] = 5;
        } catch (NoSuchFieldError e) {}

        // If the copy below throws, the whole static initializer fails, and the first use of this
        // class throws ExceptionInInitializerError.
        int[] targets = new int[9];
        // arraycopy throws if the source holds fewer than 9 entries.
        System.arraycopy(android.support.v4.media.FaceProcessing.ERROR_CODES, 0, targets, 0, 9);
        // Entries are filled out of index order, and sectorTable[8] is never assigned, so it stays
        // 0.
        try {
            sectorTable[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sectorTable[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sectorTable[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sectorTable[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sectorTable[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            sectorTable[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            sectorTable[1] = 7;
        } catch (NoSuchFieldError e) { }
    }
}
