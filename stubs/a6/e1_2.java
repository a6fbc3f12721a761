package a6;

import android.os.Bundle;

/** Stand-in for Play services' lifecycle fragment state: the stage reached (j0) and the saved state (k0). */
public class e1_2 {
    public int j0;
    public Bundle k0;
}
