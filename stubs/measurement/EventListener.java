package measurement;

import android.os.Bundle;

/** Stand-in for measurement's event listener: an event's origin, name and parameters. */
public interface EventListener {
    void onEvent(String origin, String name, Bundle params);
}
