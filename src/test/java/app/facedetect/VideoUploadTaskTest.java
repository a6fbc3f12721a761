/*
 * Checks VideoUploadTask against a local server that refuses the upload. The listener set on the
 * ResultData settings must hear false for the recording's key, and the temporary video file must
 * be gone afterwards, so the file is deleted even when the upload fails.
 */
package app.facedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import faceserver.FaceApiServer;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import loading.VideoUploadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import result.ResultData;

@RunWith(RobolectricTestRunner.class)
public class VideoUploadTaskTest {
    private HttpServer server;

    @Before
    public void start() throws Exception {
        server = FaceApiServer.start(0);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void aRefusedUploadReportsFalseAndTheFileIsDeletedAllTheSame() throws Exception {
        Map<String, Boolean> completed = new HashMap<>();
        ResultData settings = new ResultData("http://127.0.0.1:" + server.getAddress().getPort());
        // The listener records each completion in the map as key to success flag.
        settings.uploadListener = (VideoUploadListener) completed::put;
        File video = File.createTempFile("recording_", ".mp4");
        // A few bytes are written so the upload has a non-empty body.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 1, 103});

        // run is called directly on the test thread, so the assertions below need no waiting.
        new VideoUploadTask(new EmptyResponseParser(settings), video, 1, true, "unknown", "session", 1).run();

        assertEquals(Boolean.FALSE, completed.get("unknown"));
        assertFalse(video.exists());
    }
}
