/*
 * Converts int-coded constants to names, wire strings or numeric codes using chains of equality
 * checks. Sixteen of these mappers throw NullPointerException on an unknown code, and three return
 * the string "null" instead. Two parsers match names by hand. The other four try each code from
 * EnumValueArrays.of and compare it with the matching value method, so each of those parsers and
 * its value method must list identical strings. onSurfaceRequested is the only instance method;
 * everything else is static and keeps no state.
 */
package facesdk.enums;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.camera.EnumValueArrays;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import java.lang.annotation.Annotation;

import executors.AppExecutors;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;

import preview.PreviewUseCase;
import preview.Result;

import surface.SurfaceCallback;

/**
 * Name and code mappings for int-encoded enum constants (1-based), plus a surface
 * listener backed by an off-screen texture.
 */
public final class EnumUtils implements PreviewUseCase.SurfaceListener {

    /**
     * Tries each code from EnumValueArrays.of(2) and returns the first whose brightnessValue
     * equals the input; a null input matches nothing and ends in the exception.
     */
    public static int parseBrightness(String value) throws NoSuchFieldException {
        for (int constant : EnumValueArrays.of(2)) {
            if (brightnessValue(constant).equals(value)) {
                return constant;
            }
        }
        // concat renders a null input as the text "null", e.g. "No such Brightness: null".
        throw new NoSuchFieldException(concat("No such Brightness: ", value));
    }

    public static int parseClipboardContentFormat(String value) throws NoSuchFieldException {
        for (int constant : EnumValueArrays.of(1)) {
            // The result is discarded; the call only throws NullPointerException for any code
            // other than 1, and the match below uses the literal that code 1 maps to.
            clipboardContentFormatValue(constant);
            if ("text/plain".equals(value)) {
                return constant;
            }
        }
        throw new NoSuchFieldException(concat("No such ClipboardContentFormat: ", value));
    }

    public static int parseHapticFeedbackType(String value) throws NoSuchFieldException {
        for (int constant : EnumValueArrays.of(5)) {
            String name = hapticFeedbackTypeValue(constant);
            // Code 1 maps to null, so the comparison is null-safe: a null input returns the code
            // whose name is null instead of failing on equals.
            if (name == null && value == null || name != null && name.equals(value)) {
                return constant;
            }
        }
        throw new NoSuchFieldException(concat("No such HapticFeedbackType: ", value));
    }

    /**
     * Same scheme as parseBrightness, matching against soundTypeValue.
     */
    public static int parseSoundType(String value) throws NoSuchFieldException {
        for (int constant : EnumValueArrays.of(2)) {
            if (soundTypeValue(constant).equals(value)) {
                return constant;
            }
        }
        throw new NoSuchFieldException(concat("No such SoundType: ", value));
    }

    /**
     * String concatenation renders the int in decimal, e.g. concatInt("size=", 42) gives
     * "size=42"; a null text becomes "null".
     */
    public static String concatInt(String text, int number) {
        return text + number;
    }

    /**
     * e.g. concatIntPair("w=", 640, " h=", 480) gives "w=640 h=480".
     */
    public static String concatIntPair(String text, int number, String text2, int number2) {
        return text + number + text2 + number2;
    }

    /**
     * The parse methods use this to build their NoSuchFieldException messages.
     */
    public static String concat(String text, String text2) {
        return text + text2;
    }

    public static String concatThree(String text, String text2, String text3) {
        return text + text2 + text3;
    }

    /**
     * Returns the builder itself so callers can keep appending before calling toString.
     */
    public static StringBuilder builderWithInt(String text, int number, String text2) {
        return new StringBuilder().append(text).append(number).append(text2);
    }

    /**
     * Builds a mutable one-entry map from an annotation class to its instance, the same shape
     * FieldDescriptor takes as its properties.
     */
    public static HashMap propertyMap(Class type, Annotation annotation) {
        HashMap map = new HashMap<>();
        map.put(type, annotation);
        return map;
    }

    /**
     * Copies first so later changes to the source map do not show through the read-only view.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    /**
     * Answers each request with a new Surface over its own SurfaceTexture, sized to the requested
     * resolution.
     */
    @Override
    public void onSurfaceRequested(Result request) {
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
        // Detaching unbinds the texture from the GL context, so it can later be attached to
        // another context with attachToGLContext.
        texture.detachFromGLContext();
        Surface surface = new Surface(texture);
        // The surface is provided with AppExecutors.defaultExecutor(), and the callback is built
        // with the surface, mode 1 and the texture.
        request.provideSurface(surface, AppExecutors.defaultExecutor(), new SurfaceCallback(surface, 1, texture));
    }

    /**
     * Returns a fixed one-element iterator instead of a service lookup. Any failure building the
     * factory is rethrown as ServiceConfigurationError, the error type ServiceLoader iteration
     * uses for provider failures.
     */
    public static Iterator loadDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Inverse of parseLivenessType; out-of-range codes reach throw null, which raises
     * NullPointerException.
     */
    public static String livenessTypeName(int value) {
        if (value == 1) {
            return "ACTIVE";
        }
        if (value != 2) {
            throw null;
        }
        return "PASSIVE";
    }

    /**
     * Codes 1 to 3 map to the names parseRecordingProcess accepts, in the same order; any other
     * code throws NullPointerException.
     */
    public static String recordingProcessName(int value) {
        if (value == 1) {
            return "ASYNCHRONOUS_UPLOAD";
        }
        if (value == 2) {
            return "SYNCHRONOUS_UPLOAD";
        }
        if (value != 3) {
            throw null;
        }
        return "NOT_UPLOAD";
    }

    /**
     * Accepts codes 1 to 5 only; any other code throws NullPointerException.
     */
    public static String lifecycleStateName(int value) {
        if (value == 1) {
            return "DETACHED";
        }
        if (value == 2) {
            return "RESUMED";
        }
        if (value == 3) {
            return "INACTIVE";
        }
        if (value == 4) {
            return "HIDDEN";
        }
        if (value != 5) {
            throw null;
        }
        return "PAUSED";
    }

    /**
     * Uses the same order as deviceOrientationValue, so code 3 is the left landscape in both.
     */
    public static String deviceOrientationName(int value) {
        if (value == 1) {
            return "PORTRAIT_UP";
        }
        if (value == 2) {
            return "PORTRAIT_DOWN";
        }
        if (value == 3) {
            return "LANDSCAPE_LEFT";
        }
        if (value != 4) {
            throw null;
        }
        return "LANDSCAPE_RIGHT";
    }

    /**
     * Unlike most mappers here, an unknown code does not throw but falls through to the
     * four-character string "null".
     */
    public static String anchorTypeName(int value) {
        if (value == 1) {
            return "UNKNOWN";
        }
        if (value == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (value == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (value == 4) {
            return "LEFT";
        }
        if (value == 5) {
            return "RIGHT";
        }
        if (value == 6) {
            return "TOP";
        }
        if (value == 7) {
            return "BOTTOM";
        }
        if (value == 8) {
            return "BASELINE";
        }
        return "null";
    }

    /**
     * Also returns the string "null" for codes outside 1 to 4, e.g. responseStatusName(0).
     */
    public static String responseStatusName(int value) {
        if (value == 1) {
            return "OK";
        }
        if (value == 2) {
            return "TRANSIENT_ERROR";
        }
        if (value == 3) {
            return "FATAL_ERROR";
        }
        if (value == 4) {
            return "INVALID_PAYLOAD";
        }
        return "null";
    }

    /**
     * Accepts codes 1 to 3; anything else yields the string "null".
     */
    public static String pendingOperationName(int value) {
        if (value == 1) {
            return "NONE";
        }
        if (value == 2) {
            return "ADDING";
        }
        if (value == 3) {
            return "REMOVING";
        }
        return "null";
    }

    /**
     * Null is rejected with its own message before any comparison, so equals never sees it; an
     * unknown name gets IllegalArgumentException with the input appended.
     */
    public static int parseLivenessType(String value) {
        if (value == null) {
            throw new NullPointerException("Name is null");
        }
        if (value.equals("ACTIVE"))
            return 1;
        if (!value.equals("PASSIVE"))
            throw new IllegalArgumentException("No enum constant com.ralnevio.facesdk.enums.LivenessType.".concat(value));
        return 2;
    }

    /**
     * Accepts exactly the three names recordingProcessName produces and returns their codes 1, 2
     * and 3.
     */
    public static int parseRecordingProcess(String value) {
        if (value == null) {
            throw new NullPointerException("Name is null");
        }
        if (value.equals("ASYNCHRONOUS_UPLOAD"))
            return 1;
        if (value.equals("SYNCHRONOUS_UPLOAD"))
            return 2;
        if (!value.equals("NOT_UPLOAD"))
            throw new IllegalArgumentException("No enum constant com.ralnevio.facesdk.enums.RecordingProcess.".concat(value));
        return 3;
    }

    /**
     * Thin pass-throughs to EnumValueArrays.of; the counts 8, 24 and 11 equal how many codes
     * typeCode, resultCode and textInputTypeValue accept.
     */
    public static int[] valuesOfEight() {
        return EnumValueArrays.of(8);
    }

    public static int[] valuesOfTwentyFour() {
        return EnumValueArrays.of(24);
    }

    public static int[] valuesOfTen() {
        return EnumValueArrays.of(10);
    }

    public static int[] valuesOfEleven() {
        return EnumValueArrays.of(11);
    }

    /**
     * Codes 1 to 5 become 0 to 4, and codes 6 to 8 jump to 100 to 102, so past 5 the result is not
     * the code minus one; e.g. typeCode(7) is 101.
     */
    public static int typeCode(int value) {
        if (value == 1) {
            return 0;
        }
        if (value == 2) {
            return 1;
        }
        if (value == 3) {
            return 2;
        }
        if (value == 4) {
            return 3;
        }
        if (value == 5) {
            return 4;
        }
        if (value == 6) {
            return 100;
        }
        if (value == 7) {
            return 101;
        }
        if (value != 8) {
            throw null;
        }
        return 102;
    }

    /**
     * Code 1 gives -1 and codes 2 to 5 give 200 to 203, but from 6 on the results are not in
     * order: resultCode(6) is 231 while resultCode(8) is 230.
     */
    public static int resultCode(int value) {
        if (value == 1) {
            return -1;
        }
        if (value == 2) {
            return 200;
        }
        if (value == 3) {
            return 201;
        }
        if (value == 4) {
            return 202;
        }
        if (value == 5) {
            return 203;
        }
        if (value == 6) {
            return 231;
        }
        if (value == 7) {
            return 246;
        }
        if (value == 8) {
            return 230;
        }
        if (value == 9) {
            return 232;
        }
        if (value == 10) {
            return 233;
        }
        if (value == 11) {
            return 234;
        }
        if (value == 12) {
            return 235;
        }
        if (value == 13) {
            return 236;
        }
        if (value == 14) {
            return 239;
        }
        if (value == 15) {
            return 240;
        }
        if (value == 16) {
            return 242;
        }
        if (value == 17) {
            return 243;
        }
        if (value == 18) {
            return 244;
        }
        if (value == 19) {
            return 237;
        }
        if (value == 20) {
            return 238;
        }
        if (value == 21) {
            return 245;
        }
        if (value == 22) {
            return 247;
        }
        if (value == 23) {
            return 248;
        }
        if (value != 24) {
            throw null;
        }
        return 249;
    }

    /**
     * Accepts codes 1 and 2 only; parseBrightness relies on these exact strings to map back.
     */
    public static String brightnessValue(int value) {
        if (value == 1) {
            return "Brightness.light";
        }
        if (value != 2) {
            throw null;
        }
        return "Brightness.dark";
    }

    /**
     * Only code 1 is valid; parseClipboardContentFormat compares against the same literal.
     */
    public static String clipboardContentFormatValue(int value) {
        if (value != 1) {
            throw null;
        }
        return "text/plain";
    }

    /**
     * Codes 1 to 4 map to prefixed orientation strings; any other code throws
     * NullPointerException.
     */
    public static String deviceOrientationValue(int value) {
        if (value == 1) {
            return "DeviceOrientation.portraitUp";
        }
        if (value == 2) {
            return "DeviceOrientation.portraitDown";
        }
        if (value == 3) {
            return "DeviceOrientation.landscapeLeft";
        }
        if (value != 4) {
            throw null;
        }
        return "DeviceOrientation.landscapeRight";
    }

    /**
     * Code 1 yields null rather than a name, so callers must handle a null result.
     */
    public static String hapticFeedbackTypeValue(int value) {
        if (value == 1) {
            return null;
        }
        if (value == 2) {
            return "HapticFeedbackType.lightImpact";
        }
        if (value == 3) {
            return "HapticFeedbackType.mediumImpact";
        }
        if (value == 4) {
            return "HapticFeedbackType.heavyImpact";
        }
        if (value != 5) {
            throw null;
        }
        return "HapticFeedbackType.selectionClick";
    }

    /**
     * These strings must stay identical to what parseSoundType compares against.
     */
    public static String soundTypeValue(int value) {
        if (value == 1) {
            return "SystemSoundType.click";
        }
        if (value != 2) {
            throw null;
        }
        return "SystemSoundType.alert";
    }

    /**
     * Codes 1 to 4 return a type-prefixed string; other codes throw NullPointerException.
     */
    public static String systemUiModeValue(int value) {
        if (value == 1) {
            return "SystemUiMode.leanBack";
        }
        if (value == 2) {
            return "SystemUiMode.immersive";
        }
        if (value == 3) {
            return "SystemUiMode.immersiveSticky";
        }
        if (value != 4) {
            throw null;
        }
        return "SystemUiMode.edgeToEdge";
    }

    /**
     * Codes 1 to 4, with 4 mapping to the none value; other codes throw NullPointerException.
     */
    public static String textCapitalizationValue(int value) {
        if (value == 1) {
            return "TextCapitalization.characters";
        }
        if (value == 2) {
            return "TextCapitalization.words";
        }
        if (value == 3) {
            return "TextCapitalization.sentences";
        }
        if (value != 4) {
            throw null;
        }
        return "TextCapitalization.none";
    }

    /**
     * Accepts codes 1 to 11, with 11 mapping to the none input type; other codes throw
     * NullPointerException.
     */
    public static String textInputTypeValue(int value) {
        if (value == 1) {
            return "TextInputType.text";
        }
        if (value == 2) {
            return "TextInputType.datetime";
        }
        if (value == 3) {
            return "TextInputType.name";
        }
        if (value == 4) {
            return "TextInputType.address";
        }
        if (value == 5) {
            return "TextInputType.number";
        }
        if (value == 6) {
            return "TextInputType.phone";
        }
        if (value == 7) {
            return "TextInputType.multiline";
        }
        if (value == 8) {
            return "TextInputType.emailAddress";
        }
        if (value == 9) {
            return "TextInputType.url";
        }
        if (value == 10) {
            return "TextInputType.visiblePassword";
        }
        if (value != 11) {
            throw null;
        }
        return "TextInputType.none";
    }

    /**
     * Takes the same codes as brightnessValue and returns the bare name without the type prefix.
     */
    public static String brightnessShortName(int value) {
        if (value == 1) {
            return "light";
        }
        if (value != 2) {
            throw null;
        }
        return "dark";
    }

    // Constant n (1..28) maps to the bit flag 1 << (n - 1).
    public static int flagValue(int value) {
        if (value == 1) {
            return 1;
        }
        if (value == 2) {
            return 2;
        }
        if (value == 3) {
            return 4;
        }
        if (value == 4) {
            return 8;
        }
        if (value == 5) {
            return 16;
        }
        if (value == 6) {
            return 32;
        }
        if (value == 7) {
            return 64;
        }
        if (value == 8) {
            return 128;
        }
        if (value == 9) {
            return 256;
        }
        if (value == 10) {
            return 512;
        }
        if (value == 11) {
            return 1024;
        }
        if (value == 12) {
            return 2048;
        }
        if (value == 13) {
            return 4096;
        }
        if (value == 14) {
            return 8192;
        }
        if (value == 15) {
            return 16384;
        }
        if (value == 16) {
            return 32768;
        }
        if (value == 17) {
            return 65536;
        }
        if (value == 18) {
            return 131072;
        }
        if (value == 19) {
            return 262144;
        }
        if (value == 20) {
            return 524288;
        }
        if (value == 21) {
            return 1048576;
        }
        if (value == 22) {
            return 2097152;
        }
        if (value == 23) {
            return 4194304;
        }
        if (value == 24) {
            return 8388608;
        }
        if (value == 25) {
            return 16777216;
        }
        if (value == 26) {
            return 33554432;
        }
        if (value == 27) {
            return 67108864;
        }
        if (value != 28) {
            throw null;
        }
        return 134217728;
    }

    /**
     * Multiplies before dividing so integer division truncates only once: scaleAndOffset(7, 3, 2,
     * 1) is 21 / 2 + 1 = 11, while dividing first would give 3 * 3 + 1 = 10. A large value times
     * multiplier can overflow int.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    /**
     * Same single-element pattern as loadDispatcherFactories, here for the Android exception
     * pre-handler.
     */
    public static Iterator loadExceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
