package looper;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Play services' handler bound to a given looper. */
public class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }
}
