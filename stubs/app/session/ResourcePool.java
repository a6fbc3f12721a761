package app.session;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the camera's pool of shared resources and the listeners scoped to it. */
public class ResourcePool {
    public final List<Object> scopedListeners = new CopyOnWriteArrayList<>();

    /** Owns a pool and observes it. */
    public static class PoolOwner {
        public final ResourcePool pool;
        public final List<Object> observers = new CopyOnWriteArrayList<>();

        public PoolOwner(ResourcePool pool) {
            this.pool = pool;
        }
    }
}
