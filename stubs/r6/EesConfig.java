package r6;

import java.util.ArrayList;

import camera.config.MultiTypeHolder;

/**
 * Stand-in for measurement's EES runtime for one app: evaluate runs an event through the app's
 * rules and tells whether any applied; outcome holds the event as given (tag), as edited (value)
 * and the events the rules created (next). There are no rules here, so the event stays as it is.
 */
public class EesConfig {
    public final MultiTypeHolder outcome = new MultiTypeHolder();

    public boolean evaluate(EesEvent event) throws EesException {
        outcome.tag = event;
        outcome.value = event;
        outcome.next = new ArrayList<EesEvent>();
        return false;
    }
}
