package adapter;

import concurrent.ListenableFuture;

/**
 * Stand-in for CallbackToFutureAdapter under the name whose resolvers start their action in
 * startAction; its completer is concurrent.Completer's.
 */
public class Completer extends concurrent.Completer {
    public interface Resolver {
        Object startAction(CompleterCallback completer) throws Exception;
    }

    public static <V> ListenableFuture<V> getFuture(Resolver resolver) {
        return getFuture((concurrent.Completer.Resolver) resolver::startAction);
    }
}
