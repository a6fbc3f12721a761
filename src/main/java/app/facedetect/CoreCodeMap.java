/*
 * Builds a static lookup table indexed by position in EnumUtils.valuesOfTwentyFour(). Positions 5
 * through 23 map to cases 1 through 19, each position p getting p − 4, and positions 0 to 4 keep
 * the default 0. Each write sits in its own try, so a NoSuchFieldError at one entry leaves the
 * others written.
 */
package app.facedetect;

import facesdk.enums.EnumUtils;

public abstract class CoreCodeMap
{
    /**
     * The array is sized to the length of EnumUtils.valuesOfTwentyFour(). The writes below therefore need
     * at least 24 values, or they throw ArrayIndexOutOfBoundsException, which the catches do not
     * handle.
     */
    public static final int[] cases = new int[EnumUtils.valuesOfTwentyFour().length];
    
    static {
        try {
            // Example: the constant at position 12 looks up cases[12] = 8, and one at position 3
            // looks up 0.
            CoreCodeMap.cases[5] = 1;
        }
        catch (NoSuchFieldError e) {}
        try {
            CoreCodeMap.cases[6] = 2;
        }
        catch (NoSuchFieldError e) {}
        try {
            CoreCodeMap.cases[7] = 3;
        }
        catch (NoSuchFieldError e) {}
        try {
            CoreCodeMap.cases[8] = 4;
        }
        catch (NoSuchFieldError e) {}
        try {
            CoreCodeMap.cases[9] = 5;
        }
        catch (NoSuchFieldError e) {}
        try {
            CoreCodeMap.cases[10] = 6;
        }
        catch (NoSuchFieldError e) {}
        try {
            CoreCodeMap.cases[11] = 7;
        }
        catch (NoSuchFieldError e) {}
        try {
            CoreCodeMap.cases[12] = 8;
        }
        catch (NoSuchFieldError e) {}
        try {
            CoreCodeMap.cases[13] = 9;
        }
        catch (NoSuchFieldError e) {}
        try {
            CoreCodeMap.cases[14] = 10;
        }
        catch (NoSuchFieldError e) {}
        try {
            CoreCodeMap.cases[15] = 11;
        }
        catch (NoSuchFieldError e) {}
        try {
            CoreCodeMap.cases[16] = 12;
        }
        catch (NoSuchFieldError e) {}
        try {
            CoreCodeMap.cases[17] = 13;
        }
        catch (NoSuchFieldError e) {}
        try {
            CoreCodeMap.cases[18] = 14;
        }
        catch (NoSuchFieldError e) {}
        try {
            CoreCodeMap.cases[19] = 15;
        }
        catch (NoSuchFieldError e) {}
        try {
            CoreCodeMap.cases[20] = 16;
        }
        catch (NoSuchFieldError e) {}
        try {
            CoreCodeMap.cases[21] = 17;
        }
        catch (NoSuchFieldError e) {}
        try {
            CoreCodeMap.cases[22] = 18;
        }
        catch (NoSuchFieldError e) {}
        try {
            // 23 is the highest index written, the last slot of a 24-element array; if there are
            // more than 24 values, the extra slots stay 0.
            CoreCodeMap.cases[23] = 19;
        }
        catch (NoSuchFieldError e) {}
    }
}
