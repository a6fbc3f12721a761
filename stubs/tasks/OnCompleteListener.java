package tasks;

/** Stand-in for Google Play services' OnCompleteListener. */
public interface OnCompleteListener {
    void handleResponse(Task task);
}
