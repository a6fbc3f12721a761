package camera;

/** Stand-in for the camera's focus and metering result. */
public class MeteringResult {
    public final boolean successful;

    public MeteringResult(boolean successful) {
        this.successful = successful;
    }
}
