package futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** Stand-in for the camera's Futures helpers, as far as the code calls them. */
public final class Futures {
    public static <V> ListenableFuture<V> immediateFuture(V value) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            completer.set(value);
            return "immediateFuture";
        });
    }

    /**
     * Completes completer with future's outcome once future is done. Every caller passes false for
     * propagateCancel: cancelling the completer's future leaves future running.
     */
    public static void propagate(boolean propagateCancel, ListenableFuture future,
            CallbackToFutureAdapter.Completer<Object> completer, Executor executor) {
        future.addListener(() -> {
            try {
                completer.set(future.get());
            } catch (CancellationException e) {
                completer.setCancelled();
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            } catch (InterruptedException e) {
                completer.setException(e);
            }
        }, executor);
    }
}
