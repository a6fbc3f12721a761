package camera.config;

/** Stand-in for the camera's per-camera lookup of the sizes to exclude. */
public class ExcludedSupportedSizesContainer {
    public final String cameraId;
    public final int kind;

    public ExcludedSupportedSizesContainer(String cameraId, int kind) {
        this.cameraId = cameraId;
        this.kind = kind;
    }
}
