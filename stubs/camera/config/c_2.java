package camera.config;

/** Stand-in for the camera's per-camera quirk lookup: b is the camera id. */
public class c_2 {
    public final String b;
    public final int kind;

    public c_2(String b, int kind) {
        this.b = b;
        this.kind = kind;
    }
}
