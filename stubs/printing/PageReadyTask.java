package printing;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Flutter printing plugin's page step: sends one rasterized page to the Dart side. */
public final class PageReadyTask implements Runnable {
    public final PrintingJob job;
    public final ByteBuffer image;
    public final int width;
    public final int height;

    public PageReadyTask(PrintingJob job, ByteBuffer image, int width, int height) {
        this.job = job;
        this.image = image;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("image", image.array());
        arguments.put("width", width);
        arguments.put("height", height);
        arguments.put("job", job.index);
        job.channel.invokeMethod("onPageRasterized", arguments, null);
    }
}
