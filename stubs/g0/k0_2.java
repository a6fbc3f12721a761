package g0;

import core.SurfaceHandle;

/** Stand-in for the camera's deferrable surface under its other name; a() closes it. */
public class k0_2 extends SurfaceHandle {
    public void a() {
        close();
    }
}
