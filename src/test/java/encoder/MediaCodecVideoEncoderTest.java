/*
 * Checks MediaCodecVideoEncoder under Robolectric's shadow codec and muxer. The first test wires
 * the encoder by hand and stores three NV21 frames as files through FrameStoreRunnable.
 * FrameReadRunnable and the encode thread then turn them into video, and the test checks the file,
 * its bytes and the host callback. The second test checks ImageUtils.downscaleYuv420 when the
 * target size does not evenly divide the source.
 */
package encoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Looper;

import app.dispatch.CallbackBinding;
import app.dispatch.LivenessBaseActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

import z9.ImageUtils;

@RunWith(RobolectricTestRunner.class)
public class MediaCodecVideoEncoderTest {

    @Test
    public void storedFramesOfA1280x720PreviewEndUpInTheVideoAndTheHostIsNotified() throws Exception {
        int width = 1280;
        int height = 720;
        int frameSize = width * height * 3 / 2;
        // The device's AVC encoder: Robolectric's codec, with room for one frame, passes each input on.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(frameSize, frameSize, (in, out) -> out.put(in)));
        File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
        // The mock host only has to supply the files directory and receive onEncodingFinished.
        LivenessBaseActivity host = mock(LivenessBaseActivity.class);
        when(host.getFilesDir()).thenReturn(filesDir);

        // Set up as LivenessBaseActivity.startNewSession does for a 1280x720 preview.
        MediaCodecVideoEncoder encoder = new MediaCodecVideoEncoder(host, new File(filesDir, "FaceVideo").getPath(), false);
        encoder.sourceWidth = width;
        encoder.sourceHeight = height;
        // The frame size is the source size divided by the encoder's own scale.
        encoder.frameWidth = width / encoder.computeScale();
        encoder.frameHeight = height / encoder.computeScale();
        encoder.finishListener = new CallbackBinding(host, encoder, 1, "transaction-1");
        encoder.finished = true;
        encoder.bufferInfo = new MediaCodec.BufferInfo();
        encoder.codec = MediaCodec.createEncoderByType("video/avc");
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", encoder.frameWidth, encoder.frameHeight);
        format.setInteger("color-format", encoder.colorFormat);
        encoder.codec.configure(format, null, null, 1);
        encoder.codec.start();
        encoder.mediaMuxer = new MediaMuxer(encoder.outputPath, 0);
        encoder.state = 1;
        // The encode thread and the frame reader run on their own threads, so the test must wait
        // for their work below.
        encoder.encodeThread = new Thread(encoder.encodeRunnable);
        encoder.encodeThread.start();
        new Thread(encoder.new FrameReadRunnable()).start();

        // Fed as onFrame does in file mode: one NV21 file per frame, written by its own thread.
        byte[] frame = new byte[frameSize];
        // Byte values cycle every 251. That prime divides neither the 1280-byte row nor the plane
        // sizes, so a byte that is moved or swapped out of place shows as a mismatch.
        for (int i = 0; i < frameSize; i++) {
            frame[i] = (byte) (i % 251);
        }
        for (int i = 0; i < 3; i++) {
            File file = new File(encoder.frameDir + "/Live_" + (1000 + i) + "_2_true.nv21");
            Thread thread = new Thread(encoder.new FrameStoreRunnable(frame, file, 33L));
            // Registering each thread in activeThreads and joining it before starting the next
            // writes the files one at a time, in frame order.
            encoder.activeThreads.add(thread);
            thread.start();
            thread.join();
        }
        // Waits up to 100 × 50 ms = 5 s for the three frames to be encoded, stopping early once
        // they are.
        for (int waited = 0; encoder.encodedFrameCount < 3 && waited < 100; waited++) {
            Thread.sleep(50);
        }
        // VideoRecordActivity.completeVideoEncode
        encoder.state = 3;
        encoder.encodeThread.join(5000);
        // Runs the main looper's pending messages, so a callback posted there reaches the mock
        // before it is verified.
        shadowOf(Looper.getMainLooper()).idle();

        verify(host).onEncodingFinished(encoder, encoder.outputPath, 1, "transaction-1", false);
        assertEquals(new File(filesDir, "FaceVideo"), new File(encoder.outputPath).getParentFile());
        byte[] video = Files.readAllBytes(new File(encoder.outputPath).toPath());
        // The pass-through codec leaves the three raw frames back to back in the file: 3 ×
        // 1,382,400 = 4,147,200 bytes.
        assertEquals(3 * frameSize, video.length);
        // Colour format 21: the luma as it came, NV21's V,U pairs handed on as U,V.
        int lumaSize = width * height;
        byte[] expected = frame.clone();
        // From the first chroma byte on, each pair is swapped, so source bytes i and i+1 are
        // expected as i+1 and i.
        for (int i = lumaSize; i < frameSize; i += 2) {
            expected[i] = frame[i + 1];
            expected[i + 1] = frame[i];
        }
        byte[] last = new byte[frameSize];
        // The third frame starts at 2 × frameSize, which is 2,764,800.
        System.arraycopy(video, 2 * frameSize, last, 0, frameSize);
        assertArrayEquals(expected, last);
        // The directory of per-frame files is removed once encoding finishes.
        assertFalse(new File(encoder.frameDir).exists());
    }

    @Test
    public void aFrameIsDownscaledToASizeThatDoesNotDivideIt() {
        int width = 1920;
        int height = 1080;
        // Luma counts the columns in eighths, chroma is V 100, U 101.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) (i < width * height ? i % width / 8 : 100 + i % 2);
        }
        // 1920x1080 to 800x450 is a ratio of 2.4, so output columns fall between source columns.
        byte[] scaled = ImageUtils.downscaleYuv420(frame, width, height, 800, 450);
        assertEquals(800 * 450 * 3 / 2, scaled.length);
        // Each row ends with the source's last columns and the next begins with its first.
        assertEquals(1917 / 8, scaled[799] & 0xff);
        assertEquals(0, scaled[800]);
        // The chroma plane starts at 800 × 450 = 360,000 and keeps the V, U order, ending on U
        // 101.
        assertEquals(100, scaled[800 * 450]);
        assertEquals(101, scaled[scaled.length - 1]);
    }
}
