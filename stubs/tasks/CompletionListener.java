package tasks;

/** Stand-in for Google Play services' OnCompleteListener, as the ML Kit code names it. */
public interface CompletionListener {
    void onComplete(TaskHandle task);
}
