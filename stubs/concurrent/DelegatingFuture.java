package concurrent;

import java.util.concurrent.CompletableFuture;

/** Stand-in for Firebase's delegating future: completed through its completer. */
public class DelegatingFuture {
    public interface Completer {
    }

    public static class CompleterImpl implements Completer {
        public final CompletableFuture<Object> future = new CompletableFuture<>();
    }
}
