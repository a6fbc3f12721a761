package z6;

/** Stand-in for a tagged measurement action; kind 1 is the cleaner's own clean-up, which has nothing to free. */
public final class d0_2 implements Runnable {
    public final int kind;

    public d0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
