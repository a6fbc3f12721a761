/*
 * A persons-service call reports its end through one of these two methods.
 */
package callback;

/**
 * How a persons-service call ends: with its value (null for calls that return none) or with the
 * error that stopped it.
 */
public interface CompletionCallback {
    void onSuccess(Object value);

    void onError(Exception error);
}
