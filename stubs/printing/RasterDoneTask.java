package printing;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Flutter printing plugin's last raster step: tells the Dart side the pages are done, or why not. */
public final class RasterDoneTask implements Runnable {
    public final PrintingJob job;
    public final String error;
    public final int kind;

    public RasterDoneTask(PrintingJob job, String error, int kind) {
        this.job = job;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("job", job.index);
        arguments.put("error", error);
        job.channel.invokeMethod("onPageRasterEnd", arguments, null);
    }
}
