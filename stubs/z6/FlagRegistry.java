package z6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for measurement's flag registry; reading it makes sure the flags are set up. */
public final class FlagRegistry {
    public static final List flags = Collections.synchronizedList(new ArrayList());

    private FlagRegistry() {
    }
}
