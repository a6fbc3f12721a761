package bridge;

/**
 * Stand-in for the Flutter plugin's bridge callback, a completion callback.
 */
public interface BridgeCallback extends callback.CompletionCallback {
}
