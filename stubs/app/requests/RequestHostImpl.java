package app.requests;

/** Stand-in for a host that performs each operation at once. */
public class RequestHostImpl implements RequestHost {
    @Override
    public void perform(RequestOp operation) {
        operation.run();
    }
}
