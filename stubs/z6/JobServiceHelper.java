package z6;

/** Stand-in for measurement's job service helper: its service. */
public class JobServiceHelper {
    public final Object service;

    public JobServiceHelper(Object service) {
        this.service = service;
    }
}
