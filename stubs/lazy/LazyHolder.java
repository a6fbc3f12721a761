package lazy;

/** Stand-in for Firebase's Lazy: holds the value it is given. */
public class LazyHolder {
    public final Object value;

    public LazyHolder(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
