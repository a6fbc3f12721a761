/*
 * Checks that each known render and transparency mode name maps to a mode and back unchanged, and
 * that any other name is refused.
 */
package android.support.v4.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class FlutterModeNamesTest {
    @Test
    public void renderAndTransparencyModeNamesRoundTripAndOtherNamesAreRefused() {
        for (String name : new String[] {"surface", "texture", "image"}) {
            // Every name must survive the round trip; for example, "texture" maps to a mode and
            // back to "texture".
            assertEquals(name, b_2.renderModeName(b_2.renderModeOf(name)));
        }
        assertEquals("transparent", b_2.transparencyModeName(b_2.transparencyModeOf("transparent")));
        try {
            // Matching is case-sensitive: "Surface" fails with Enum.valueOf's standard message,
            // which names the enum class.
            b_2.renderModeOf("Surface");
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("No enum constant io.flutter.embedding.android.RenderMode.Surface", expected.getMessage());
        }
        try {
            // A null name fails with a NullPointerException that carries Enum.valueOf's "Name is
            // null" message.
            b_2.transparencyModeOf(null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("Name is null", expected.getMessage());
        }
    }
}
