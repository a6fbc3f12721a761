package printing;

import android.content.Context;
import android.print.PrintManager;

import java.util.HashMap;
import java.util.Map;

import channel.MessageChannel;

/**
 * Stand-in for the Flutter printing plugin's job: what it prints or rasterizes for, and the
 * channel that carries its pages and its end to the Dart side.
 */
public class PrintingJob extends md.PrintingTask {
    public static PrintManager printManager;
    public final Context context;
    public final MessageChannel channel;
    public final int index;

    public PrintingJob(Context context, MessageChannel channel, int index) {
        super((job, completed, error) -> {
            Map<String, Object> arguments = new HashMap<>();
            arguments.put("job", index);
            arguments.put("completed", completed);
            arguments.put("error", error);
            channel.invokeMethod("onCompleted", arguments, null);
        });
        this.context = context;
        this.channel = channel;
        this.index = index;
    }
}
