package observe;

/** Stand-in for an observable value: each subscription hands changes to its observer. */
public class Observable {
    public interface Observer<T> {
        void onChanged(T value);
    }

    public static class Subscription<T> {
        public final Observer<T> observer;

        public Subscription(Observer<T> observer) {
            this.observer = observer;
        }
    }
}
