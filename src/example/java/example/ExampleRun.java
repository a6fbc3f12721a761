package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.camera2.CameraStandIn;
import app.dispatch.Faces;
import app.dispatch.Results;
import app.facedetect.DebugOutput;

import com.ralnevio.common.CameraPermissionsActivity;
import com.ralnevio.facesdk.FaceCaptureActivity;
import com.ralnevio.facesdk.LivenessCaptureActivity;
import com.sun.net.httpserver.HttpServer;

import faceserver.FaceApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the example host under Robolectric, playing the device: the stand-in face API service on
 * 127.0.0.1, the camera (frames of the pictures given with -Dimages=first,second, or of faces it
 * draws), the user's taps. It saves each screen it passes through under target/example.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRun {
    private final File screens = new File("target/example");

    @Test
    public void run() throws Exception {
        Bitmap[] pictures = pictures();
        HttpServer server = FaceApiServer.start(0);
        screens.mkdirs();
        CameraStandIn.install();
        ExampleHostActivity host = Robolectric.buildActivity(ExampleHostActivity.class).setup().get();
        host.initialize("http://127.0.0.1:" + server.getAddress().getPort());
        Results.await(() -> host.initialized != null);
        // The stand-in core refuses every licence, so the run goes on behind the licence check.
        System.out.println("the run begins behind the licence check");
        DebugOutput.licensed = true;
        host.initialized = null;
        host.initialize("http://127.0.0.1:" + server.getAddress().getPort());
        Results.await(() -> host.initialized != null);

        host.startFaceCapture();
        FaceCaptureActivity capture = open(host, FaceCaptureActivity.class);
        for (int i = 0; host.capture == null; i++) {
            frame(capture, pictures[0], () -> host.capture != null);
            if (i == 2) {
                save(capture, "face-capture");
            }
        }

        host.startLivenessCapture();
        LivenessCaptureActivity liveness = open(host, LivenessCaptureActivity.class);
        save(liveness, "liveness-start");
        liveness.viewBinding.startLayout.goButton.performClick();
        Results.await(() -> liveness.faceDetector.pendingLiveness != null && !liveness.completed);
        long end = System.currentTimeMillis() + 60000;
        for (int i = 0; host.liveness == null && !liveness.completed && System.currentTimeMillis() < end; i++) {
            frame(liveness, pictures[0], () -> host.liveness != null || liveness.completed);
            if (i == 2) {
                save(liveness, "liveness-camera");
            }
        }
        save(liveness, "liveness-result");
        Results.await(() -> host.liveness != null || liveness.statusFragment.resultLayout.getVisibility() == View.VISIBLE);

        host.matchFaces(pictures[0], pictures[0], pictures[1]);
        Results.await(() -> host.match != null);

        host.personsRound(pictures[0]);
        Results.await(() -> host.search != null);
        server.stop(0);
    }

    private static Bitmap[] pictures() throws IOException {
        String given = System.getProperty("images");
        if (given == null || given.isEmpty()) {
            return new Bitmap[]{Faces.face(320, 400, 0.5f, 0.5f, 0.3f, 0.35f, 0.4f, 0xFF2060A0),
                    Faces.face(320, 400, 0.5f, 0.55f, 0.22f, 0.3f, 0.2f, 0xFF60A020)};
        }
        String[] paths = given.split(",");
        Bitmap[] pictures = new Bitmap[2];
        for (int i = 0; i < 2; i++) {
            java.awt.image.BufferedImage picture = ImageIO.read(new File(paths[Math.min(i, paths.length - 1)]));
            int[] pixels = picture.getRGB(0, 0, picture.getWidth(), picture.getHeight(), null, 0, picture.getWidth());
            pictures[i] = Bitmap.createBitmap(pixels, picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        }
        return pictures;
    }

    /** Opens the capture screen the host started, through the camera permission screen. */
    private static <T extends Activity> T open(Activity host, Class<T> screen) {
        Intent permissions = shadowOf(host).getNextStartedActivity();
        CameraPermissionsActivity asking = Robolectric.buildActivity(CameraPermissionsActivity.class, permissions).setup().get();
        T activity = Robolectric.buildActivity(screen, shadowOf(asking).getNextStartedActivity()).setup().get();
        CameraStandIn.showPreview(((app.dispatch.LivenessBaseActivity) activity).camera);
        return activity;
    }

    /** Hands the camera one frame and waits until the detector takes the next one. */
    private static void frame(app.dispatch.LivenessBaseActivity screen, Bitmap picture, java.util.function.BooleanSupplier done) {
        CameraStandIn.sendFrame(screen.camera, picture);
        Results.await(() -> !screen.faceDetector.paused || done.getAsBoolean());
    }

    private void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/example/" + name + ".png");
    }
}
