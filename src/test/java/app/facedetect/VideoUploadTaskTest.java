package app.facedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import faceserver.FaceApiServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import loading.LoadSettings;

import org.json.JSONObject;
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
    public void theVideoGoesToItsTransactionAndIsDeletedWhateverTheAnswer() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        Map<String, Boolean> completed = new HashMap<>();
        ResultData settings = new ResultData(url);
        settings.settings = (LoadSettings) completed::put;
        EmptyResponseParser client = new EmptyResponseParser(settings);
        String session = "{\"type\": 0, \"tag\": \"t\", \"metadata\": {}}";
        ApiResponse started = client.request("POST", url + "/api/v2/liveness/start",
                Collections.singletonMap("Content-Type", "application/json"), session.getBytes(StandardCharsets.UTF_8), true);
        String transactionId = new JSONObject(started.body).getString("transactionId");

        for (String id : new String[]{transactionId, "unknown"}) {
            File video = File.createTempFile("recording_", ".mp4");
            Files.write(video.toPath(), new byte[]{0, 0, 0, 1, 103});
            new VideoUploadTask(client, video, 1, true, id, "session", 1).run();
            assertFalse(video.exists());
        }
        assertEquals(Boolean.TRUE, completed.get(transactionId));
        assertEquals(Boolean.FALSE, completed.get("unknown"));
    }
}
