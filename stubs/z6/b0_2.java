package z6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for measurement's flag registry; reading it makes sure the flags are set up. */
public final class b0_2 {
    public static final List a = Collections.synchronizedList(new ArrayList());

    private b0_2() {
    }
}
