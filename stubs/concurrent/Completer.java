package concurrent;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** Stand-in for CallbackToFutureAdapter: getFuture makes a future and hands its completer to a resolver. */
public class Completer {
    public interface Resolver {
        Object attachCompleter(CompleterCallback completer) throws Exception;
    }

    public static <V> ListenableFuture<V> getFuture(Resolver resolver) {
        CompleterCallback completer = new CompleterCallback();
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return (ListenableFuture<V>) completer.future;
    }

    /** Completes its future once; later calls return false. */
    public static final class CompleterCallback {
        public final SettableFuture<Object> future = new SettableFuture<>();

        public boolean set(Object value) {
            return future.complete(value);
        }

        public boolean setException(Throwable error) {
            return future.completeExceptionally(error);
        }

        public boolean setCancelled() {
            return future.cancel(true);
        }
    }

    public static final class SettableFuture<V> extends CompletableFuture<V> implements futures.PendingFuture<V> {
        @Override
        public void addListener(Runnable listener, Executor executor) {
            whenComplete((value, error) -> executor.execute(listener));
        }
    }
}
