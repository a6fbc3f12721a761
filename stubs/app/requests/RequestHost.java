package app.requests;

/** Stand-in for a host that performs the operations it is asked for. */
public interface RequestHost {
    void perform(RequestOp operation);

    interface RequestOp {
        void run();
    }
}
