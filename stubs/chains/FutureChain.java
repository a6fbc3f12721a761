package chains;

import concurrent.Completer;

import futures.PendingFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for the camera's future chains: allOf completes once every future given has completed. */
public final class FutureChain {
    public static PendingFuture<List<Object>> allOf(List<? extends PendingFuture> futures) {
        Completer.CompleterCallback completer = new Completer.CompleterCallback();
        AtomicInteger left = new AtomicInteger(futures.size());
        Runnable countDown = () -> {
            if (left.decrementAndGet() == 0) {
                List<Object> values = new ArrayList<>();
                try {
                    for (PendingFuture future : futures) {
                        values.add(future.get());
                    }
                    completer.set(values);
                } catch (Exception e) {
                    completer.setException(e);
                }
            }
        };
        if (futures.isEmpty()) {
            completer.set(new ArrayList<>());
        }
        for (PendingFuture future : futures) {
            future.addListener(countDown, Runnable::run);
        }
        return (PendingFuture) completer.future;
    }
}
