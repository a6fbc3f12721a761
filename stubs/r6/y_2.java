package r6;

import java.util.ArrayList;

import camera.config.MultiTypeHolder;

/**
 * Stand-in for measurement's EES runtime for one app: b evaluates an event against the app's rules
 * and tells whether any applied; c holds the event as given (tag), as edited (value) and the events
 * the rules created (next). There are no rules here, so the event stays as it is.
 */
public class y_2 {
    public final MultiTypeHolder c = new MultiTypeHolder();

    public boolean b(d_2 event) throws m0_2 {
        c.tag = event;
        c.value = event;
        c.next = new ArrayList<d_2>();
        return false;
    }
}
