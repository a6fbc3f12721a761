/*
 * Static helpers that share no state: map and string utilities, a callback that wraps text in a
 * cancellation exception, and many switch tables that turn 1-based int codes into names, ids or
 * zero-based longs. The int-to-name tables fall into two groups. backendErrorCode through
 * transparencyModeName raise NullPointerException (via throw null) on an unknown code.
 * encoderStateName and every table after it return the literal text "null" instead. renderModeOf
 * and transparencyModeOf parse names back into the codes that renderModeName and
 * transparencyModeName print, so each pair must change together.
 */
package android.support.v4.media;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import db.LongMaps.LongKeyMap;
import db.LongMaps.LongKeySortedMap;

import app.camera.EnumValueArrays;

import app.camera.CameraControl;

import payloads.IndexedPayload;
import payloads.PayloadSource;

import java.util.function.Supplier;

import sinks.ResultSink;

public final class b_2 implements Supplier {
    /**
     * Stores value under key and returns result, not the map's prior value; both longs are boxed.
     * Example: putAndReturn(5, map, 7L, 9) leaves 7 mapped to 5 and returns 9.
     */
    public static Long putAndReturn(long value, LongKeyMap map, Long key, long result) {
        map.put(key, value);
        return result;
    }

    /**
     * Same as putAndReturn for the sorted map: the replaced mapping is dropped and result comes back
     * unchanged.
     */
    public static Long putAndReturn(long value, LongKeySortedMap map, Long key, long result) {
        map.put(key, value);
        return result;
    }

    /**
     * Appends to the caller's builder, so earlier content of sb stays in front: with sb holding
     * "a", concat(sb, "b", "c") returns "abc" and sb keeps that text for later appends.
     */
    public static String concat(StringBuilder sb, String left, String right) {
        sb.append(left);
        sb.append(right);
        return sb.toString();
    }

    /**
     * Returns a new builder already holding text, suited as the sb argument of concat.
     */
    public static StringBuilder builder(String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        return sb;
    }

    /**
     * Pairs source with index in a new IndexedPayload and hands it to sink within this call; one
     * payload per call.
     */
    public static void sendIndexed(PayloadSource source, int index, ResultSink sink) {
        sink.accept(new IndexedPayload(source, index));
    }

    /**
     * Wraps text in an OperationCanceledException and hands it to callback.
     */
    public static void failWith(String text, CallbackToFutureAdapter.Completer<Object> callback) {
        callback.setException(new CameraControl.OperationCanceledException(text));
    }

    // Ordinal tables of the int-coded enums, one per enum size.
    public static int[] _values() {
        // Each accessor asks for a table of its own size. _values$1 and _values$3 both ask for 8,
        // and _values$2 and qualityGroups both ask for 9.
        return EnumValueArrays.of(11);
    }

    public static int[] _values$1() {
        return EnumValueArrays.of(8);
    }

    public static int[] _values$2() {
        return EnumValueArrays.of(9);
    }

    public static int[] _values$3() {
        return EnumValueArrays.of(8);
    }

    public static int[] _values$4() {
        // The 48 here equals the count of codes attributeName accepts.
        return EnumValueArrays.of(48);
    }

    public static int[] qualityGroups() {
        // Size 9 equals the range 1..9 accepted by qualityGroupId.
        return EnumValueArrays.of(9);
    }

    /**
     * Code 1 gives 2, codes 2..5 give the consecutive run 200..203, and code 6 gives -1. Any other
     * code, including 0, reaches throw null, which raises NullPointerException.
     */
    public static int backendErrorCode(int code) {
        switch (code) {
            case 1: return 2;
            case 2: return 200;
            case 3: return 201;
            case 4: return 202;
            case 5: return 203;
            case 6: return -1;
            default: throw null;
        }
    }

    /**
     * Codes run 1..48 with no gaps, one name each; 0 or 49 throws NullPointerException.
     */
    public static String attributeName(int value) {
        switch (value) {
            case 1: return "ImageWidth";
            case 2: return "ImageHeight";
            case 3: return "ImageWidthToHeight";
            case 4: return "ImageChannelsNumber";
            case 5: return "ArtFace";
            case 6: return "PaddingRatio";
            case 7: return "FaceMidPointHorizontalPosition";
            case 8: return "FaceMidPointVerticalPosition";
            case 9: return "HeadWidthRatio";
            case 10: return "HeadHeightRatio";
            case 11: return "EyesDistance";
            case 12: return "Yaw";
            case 13: return "Pitch";
            case 14: return "Roll";
            case 15: return "BlurLevel";
            case 16: return "NoiseLevel";
            case 17: return "UnnaturalSkinTone";
            case 18: return "FaceDynamicRange";
            case 19: return "EyeRightClosed";
            case 20: return "EyeLeftClosed";
            case 21: return "EyeRightOccluded";
            case 22: return "EyeLeftOccluded";
            case 23: return "EyesRed";
            case 24: return "EyeRightCoveredWithHair";
            case 25: return "EyeLeftCoveredWithHair";
            case 26: return "OffGaze";
            case 27: return "TooDark";
            case 28: return "TooLight";
            case 29: return "FaceGlare";
            case 30: return "ShadowsOnFace";
            case 31: return "ShouldersPose";
            case 32: return "ExpressionLevel";
            case 33: return "MouthOpen";
            case 34: return "Smile";
            case 35: return "DarkGlasses";
            case 36: return "ReflectionOnGlasses";
            case 37: return "FramesTooHeavy";
            case 38: return "FaceOccluded";
            case 39: return "HeadCovering";
            case 40: return "ForeheadCovering";
            case 41: return "StrongMakeup";
            case 42: return "Headphones";
            case 43: return "MedicalMask";
            case 44: return "BackgroundUniformity";
            case 45: return "ShadowsOnBackground";
            case 46: return "OtherFaces";
            case 47: return "BackgroundColorMatch";
            case 48: return "Unknown";
            default: throw null;
        }
    }

    /**
     * Identity over 1..9, so qualityGroupId(4) is 4. Values outside that range throw
     * NullPointerException instead of passing through, so the switch also acts as a range check.
     */
    public static int qualityGroupId(int value) {
        switch (value) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            case 6: return 6;
            case 7: return 7;
            case 8: return 8;
            case 9: return 9;
            default: throw null;
        }
    }

    /**
     * Shifts a 1-based code to a zero-based long, so d(3) is 2L. Only 1..5 are accepted; anything
     * else throws NullPointerException.
     */
    public static long d(int value) {
        switch (value) {
            case 1: return 0L;
            case 2: return 1L;
            case 3: return 2L;
            case 4: return 3L;
            case 5: return 4L;
            default: throw null;
        }
    }

    /**
     * Same shift and same 1..5 range as d: e(1) is 0L and e(6) throws NullPointerException.
     */
    public static long e(int value) {
        switch (value) {
            case 1: return 0L;
            case 2: return 1L;
            case 3: return 2L;
            case 4: return 3L;
            case 5: return 4L;
            default: throw null;
        }
    }

    /**
     * Same zero-based shift but limited to 1..3, so f(3) is 2L and f(4) throws
     * NullPointerException.
     */
    public static long f(int value) {
        switch (value) {
            case 1: return 0L;
            case 2: return 1L;
            case 3: return 2L;
            default: throw null;
        }
    }

    /**
     * Names for codes 1..8; unknown codes throw NullPointerException rather than returning a
     * fallback.
     */
    public static String operationName(int value) {
        switch (value) {
            case 1: return "Init";
            case 2: return "StartNewSession";
            case 3: return "Process";
            case 4: return "Free";
            case 5: return "AddDataToPackage";
            case 6: return "FinalizePackage";
            case 7: return "CompareFaces";
            case 8: return "SetLicense";
            default: throw null;
        }
    }

    /**
     * Inverse of renderModeOf, so renderModeName(renderModeOf("texture")) gives "texture" back; both must keep the same numbering.
     */
    public static String renderModeName(int value) {
        switch (value) {
            case 1: return "surface";
            case 2: return "texture";
            case 3: return "image";
            default: throw null;
        }
    }

    /**
     * Inverse of transparencyModeOf; codes 1 and 2 must stay aligned with it.
     */
    public static String transparencyModeName(int value) {
        switch (value) {
            case 1: return "opaque";
            case 2: return "transparent";
            default: throw null;
        }
    }

    /**
     * Unlike the tables above, an unknown code falls back to the four-letter string "null", not a
     * null reference, so this method never returns null.
     */
    public static String encoderStateName(int value) {
        switch (value) {
            case 1: return "CONFIGURED";
            case 2: return "STARTED";
            case 3: return "PAUSED";
            case 4: return "STOPPING";
            case 5: return "PENDING_START";
            case 6: return "PENDING_START_PAUSED";
            case 7: return "PENDING_RELEASE";
            case 8: return "ERROR";
            case 9: return "RELEASED";
            default: return "null";
        }
    }

    /**
     * Codes 1..11 give one name each; 0 or 12 gives the string "null".
     */
    public static String storageDirectoryName(int value) {
        switch (value) {
            case 1: return "ROOT";
            case 2: return "MUSIC";
            case 3: return "PODCASTS";
            case 4: return "RINGTONES";
            case 5: return "ALARMS";
            case 6: return "NOTIFICATIONS";
            case 7: return "PICTURES";
            case 8: return "MOVIES";
            case 9: return "DOWNLOADS";
            case 10: return "DCIM";
            case 11: return "DOCUMENTS";
            default: return "null";
        }
    }

    /**
     * Five states in code order 1..5; any other code yields the string "null".
     */
    public static String cameraStateName(int value) {
        switch (value) {
            case 1: return "PENDING_OPEN";
            case 2: return "OPENING";
            case 3: return "OPEN";
            case 4: return "CLOSING";
            case 5: return "CLOSED";
            default: return "null";
        }
    }

    /**
     * Six value kinds for codes 1..6; code 7 or 0 returns the string "null".
     */
    public static String valueTypeName(int value) {
        switch (value) {
            case 1: return "STRING";
            case 2: return "STRING_SET";
            case 3: return "INT";
            case 4: return "LONG";
            case 5: return "FLOAT";
            case 6: return "BOOLEAN";
            default: return "null";
        }
    }

    /**
     * Four states for codes 1..4; other codes return the string "null".
     */
    public static String queueStateName(int value) {
        switch (value) {
            case 1: return "IDLE";
            case 2: return "QUEUING";
            case 3: return "QUEUED";
            case 4: return "RUNNING";
            default: return "null";
        }
    }

    /**
     * Only code 1 has a name; every other value, including 0, returns the string "null".
     */
    public static String u(int value) {
        switch (value) {
            case 1: return "ERROR";
            default: return "null";
        }
    }

    /**
     * Codes 1..4 give four states with UNKNOWN at 1; other codes return the string "null".
     */
    public static String flashStateName(int value) {
        switch (value) {
            case 1: return "UNKNOWN";
            case 2: return "NONE";
            case 3: return "READY";
            case 4: return "FIRED";
            default: return "null";
        }
    }

    /**
     * Four names for codes 1..4; anything else gives the string "null".
     */
    public static String configTypeName(int value) {
        switch (value) {
            case 1: return "PRIV";
            case 2: return "YUV";
            case 3: return "JPEG";
            case 4: return "RAW";
            default: return "null";
        }
    }

    /**
     * Ten token names for 1..10, ending with END_DOCUMENT at 10; out-of-range codes give the
     * string "null".
     */
    public static String jsonTokenName(int value) {
        switch (value) {
            case 1: return "BEGIN_ARRAY";
            case 2: return "END_ARRAY";
            case 3: return "BEGIN_OBJECT";
            case 4: return "END_OBJECT";
            case 5: return "NAME";
            case 6: return "STRING";
            case 7: return "NUMBER";
            case 8: return "BOOLEAN";
            case 9: return "NULL";
            case 10: return "END_DOCUMENT";
            default: return "null";
        }
    }

    /**
     * Matching is exact and case-sensitive: "Surface" or " surface" falls through to
     * IllegalArgumentException. The null check comes first so a null name fails with the message
     * "Name is null" rather than inside equals.
     */
    public static int renderModeOf(String modeName) {
        if (modeName == null) {
            throw new NullPointerException("Name is null");
        }
        if (modeName.equals("surface")) {
            return 1;
        }
        if (modeName.equals("texture")) {
            return 2;
        }
        if (modeName.equals("image")) {
            return 3;
        }
        // The message is the fixed prefix followed by the rejected text, so "image2" produces the
        // prefix with image2 appended.
        throw new IllegalArgumentException("No enum constant io.flutter.embedding.android.RenderMode.".concat(modeName));
    }

    /**
     * Same contract as renderModeOf for transparency names: null throws NullPointerException and unmatched
     * text throws IllegalArgumentException.
     */
    public static int transparencyModeOf(String modeName) {
        if (modeName == null) {
            throw new NullPointerException("Name is null");
        }
        if (modeName.equals("opaque")) {
            return 1;
        }
        if (modeName.equals("transparent")) {
            return 2;
        }
        throw new IllegalArgumentException("No enum constant io.flutter.embedding.android.TransparencyMode.".concat(modeName));
    }

    /**
     * The Supplier contract is met only in form: every call to get() throws IllegalStateException,
     * so no value can be obtained through this object.
     */
    @Override
    public Object get() {
        throw new IllegalStateException();
    }
}
