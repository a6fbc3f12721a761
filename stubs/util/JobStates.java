// Stand-in for kotlinx-coroutines' job states (internal there): the empty active state.
package util;

import app.coroutines.Incomplete;
import app.coroutines.NodeList;

public final class JobStates {
    /** An active job with no handlers. */
    public static final Incomplete emptyState = new Incomplete() {
        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public NodeList getList() {
            return null;
        }
    };
}
