package a6;

import android.os.Bundle;

/** Stand-in for Play services' lifecycle fragment state: the stage reached and the saved state. */
public class LifecycleState {
    public int stage;
    public Bundle savedState;
}
