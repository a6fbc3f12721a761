package chains;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for the camera's future chains: allOf completes once every future given has completed. */
public final class FutureChain {
    public static ListenableFuture<List<Object>> allOf(List<? extends ListenableFuture> futures) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            AtomicInteger left = new AtomicInteger(futures.size());
            Runnable countDown = () -> {
                if (left.decrementAndGet() == 0) {
                    List<Object> values = new ArrayList<>();
                    try {
                        for (ListenableFuture future : futures) {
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
            for (ListenableFuture future : futures) {
                future.addListener(countDown, Runnable::run);
            }
            return "allOf";
        });
    }
}
