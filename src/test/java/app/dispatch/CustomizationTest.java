/*
 * Checks that host customization reaches the liveness screens. The customization covers colours
 * and a text size set on the SDK's ViewStyler, a text override from the ActivityDelegate, and
 * extra buttons described as JSON in customLayout. Tapping a custom button forwards its tag
 * through an event channel on a Messenger to a handler that collects into taps, and a tagged
 * button can also cancel the capture. Setup follows the same host, permission activity and capture
 * activity chain as the other screen tests.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import app.camera2.ActivityDelegate;
import app.camera2.CameraStandIn;
import app.facedetect.DebugOutput;
import app.facedetect.LayoutHolder;
import app.json.UiEvents;

import channel.EventChannel;
import channel.MessageChannel;
import channel.Messenger;

import com.ralnevio.common.CameraPermissionsActivity;
import com.ralnevio.facesdk.LivenessCaptureActivity;
import com.ralnevio.facesdk.view.FaceAreaView;

import faceapi.error.CaptureException;

import facesdk.enums.ErrorCode;
import facesdk.enums.ScreenElementColor;
import facesdk.enums.ScreenElementText;

import androidx.lifecycle.MutableLiveData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.model.ExtendedOptions;
import ui.model.StyleHolder;
import ui.model.ViewStyler;

@RunWith(RobolectricTestRunner.class)
public class CustomizationTest {
    private final Results results = new Results();
    private final List<Object> taps = new ArrayList<>();
    private LivenessCaptureActivity screen;

    @Before
    public void startLivenessWithCustomisation() throws Exception {
        FaceSdk.instance = null;
        DebugOutput.licensed = true;
        CameraStandIn.install();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FaceSdk sdk = FaceSdk.getInstance();
        sdk.initialize(host, null, results);
        Results.await(() -> results.initialized != null);

        StyleHolder customization = sdk.getCustomization();
        ViewStyler styler = customization.getStyles().getValue();
        // Colours are stored as long values keyed by screen element. The long cast sign-extends
        // opaque colours such as Color.RED, which are negative ints.
        styler.colorResIds.put(ScreenElementColor.ONBOARDING_SCREEN_TITLE_LABEL_TEXT, (long) Color.RED);
        styler.textSizes.put(ScreenElementText.ONBOARDING_SCREEN_TITLE_LABEL, 30);
        styler.colorResIds.put(ScreenElementColor.CAMERA_SCREEN_STROKE_NORMAL, (long) Color.GREEN);
        styler.colorResIds.put(ScreenElementColor.CAMERA_SCREEN_FRONT_HINT_LABEL_TEXT, (long) Color.BLUE);
        styler.colorResIds.put(ScreenElementColor.CAMERA_SCREEN_BACK_HINT_LABEL_TEXT, (long) Color.BLUE);
        // Overrides only the livenessGuide_button text and returns null for every other name.
        ActivityDelegate texts = name -> name.equals("livenessGuide_button") ? "Let's go" : null;
        sdk.activityRef = new WeakReference<>(texts);
        customization.customLayout = new MutableLiveData<>();
        // The front layout gets two buttons: Help carries an object tag and Close carries the
        // number 1001. Their order fixes the child indexes the tests click.
        customization.customLayout.setValue(new JSONObject("{\"front\":[{\"type\":\"button\",\"text\":\"Help\",\"tag\":{\"id\":\"help\"}},"
                + "{\"type\":\"button\",\"text\":\"Close\",\"tag\":1001}]}"));
        sdk.globalClickListener = new TagClickListener(1);
        Messenger flutter = new Messenger();
        UiEvents.channels.put("onCustomButtonTappedEvent", new EventChannel(flutter, "onCustomButtonTappedEvent"));
        flutter.peer.setMessageHandler("onCustomButtonTappedEvent", (message, reply) -> taps.add(message));
        // The listen call opens the event stream so that later tap events reach the handler on the
        // peer.
        flutter.peer.send("onCustomButtonTappedEvent", new MessageChannel.MethodCall("listen", null), null);

        sdk.startLivenessCapture(host, new ExtendedOptions.Builder().build(), results, results);
        Intent permissions = shadowOf(host).getNextStartedActivity();
        CameraPermissionsActivity asker = Robolectric.buildActivity(CameraPermissionsActivity.class, permissions).setup().get();
        screen = Robolectric.buildActivity(LivenessCaptureActivity.class, shadowOf(asker).getNextStartedActivity()).setup().get();
    }

    @After
    public void stopListening() {
        // UiEvents.channels is static, so this entry is removed to keep it out of later tests.
        UiEvents.channels.remove("onCustomButtonTappedEvent");
        DebugOutput.licensed = false;
    }

    @Test
    public void startScreenTakesColourSizeAndTextAndACustomButtonTapReachesTheHost() {
        LayoutHolder start = screen.viewBinding.startLayout;
        assertEquals(Color.RED, start.headerText.getCurrentTextColor());
        // Size 30 is read as sp, so the expected pixel size is converted with the screen's display
        // metrics and compared within 0.01.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, screen.getResources().getDisplayMetrics());
        assertEquals(size, start.headerText.getTextSize(), 0.01f);
        assertEquals("Let's go", start.goButton.getText().toString());

        View help = screen.viewBinding.uiCustomizationLayout.getChildAt(0);
        help.performClick();
        // Runs whatever the tap queued on the main looper before taps is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The object tag arrives as its JSON text.
        assertEquals(Arrays.asList("{\"id\":\"help\"}"), taps);
    }

    @Test
    public void cameraScreenTakesItsColoursAndCustomCloseCancels() {
        CameraStandIn.showPreview(screen.camera);
        FaceAreaView overlay = (FaceAreaView) screen.viewBinding.faceOverlay;
        assertEquals(Color.GREEN, overlay.strokeFrameView.strokePaint.getColor());
        assertEquals(Color.BLUE, screen.uiFragment.hintText.getCurrentTextColor());

        // Child 1 is Close: its tag 1001 is sent as the string "1001", and the capture ends with
        // CANCELLED.
        screen.viewBinding.uiCustomizationLayout.getChildAt(1).performClick();
        Results.await(() -> results.liveness != null);
        assertEquals(ErrorCode.CANCELLED, ((CaptureException) results.liveness.exception).errorCode);
        assertEquals(Arrays.asList("1001"), taps);
    }
}
