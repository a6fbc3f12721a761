/*
 * Checks how EnumUtils parses Flutter platform channel enum names into int codes. A name needs its
 * type prefix; a bare name throws NoSuchFieldException with a message naming the type.
 */
package facesdk.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class FlutterEnumNamesTest {
    @Test
    public void platformChannelNamesParseToTheirCodesAndUnknownNamesAreRefused() throws Exception {
        assertEquals(2, EnumUtils.parseBrightness("Brightness.dark"));
        // A null haptic feedback type parses to 1 instead of throwing.
        assertEquals(1, EnumUtils.parseHapticFeedbackType(null));
        assertEquals(4, EnumUtils.parseHapticFeedbackType("HapticFeedbackType.heavyImpact"));
        // soundTypeValue and parseSoundType round-trip code 2.
        assertEquals(2, EnumUtils.parseSoundType(EnumUtils.soundTypeValue(2)));
        assertEquals(1, EnumUtils.parseClipboardContentFormat("text/plain"));
        try {
            EnumUtils.parseBrightness("dark");
            fail();
        } catch (NoSuchFieldException expected) {
            assertEquals("No such Brightness: dark", expected.getMessage());
        }
    }
}
