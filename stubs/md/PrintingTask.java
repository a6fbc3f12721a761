package md;

import android.print.PrintJob;

/** Stand-in for the Flutter printing plugin's print job under its short package: its listener and system print job. */
public class PrintingTask {
    public final PrintingTaskListener listener;
    public PrintJob printJob;

    public PrintingTask(PrintingTaskListener listener) {
        this.listener = listener;
    }
}
