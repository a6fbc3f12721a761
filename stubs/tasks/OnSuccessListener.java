package tasks;

/** Stand-in for Google Play services' OnSuccessListener. */
public interface OnSuccessListener {
    void onResult(Object result);
}
