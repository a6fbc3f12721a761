package md;

/** Stand-in for the Flutter printing plugin's job listener under its short package: told when a print job ends. */
public interface PrintingTaskListener {
    void onFinished(PrintingTask job, boolean completed, String error);
}
