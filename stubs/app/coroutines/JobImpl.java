// Stand-in for kotlinx-coroutines' job (internal state there): the state that handler nodes are installed in.
package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import util.JobStates;

public class JobImpl {
    public static final AtomicReferenceFieldUpdater<JobImpl, Object> stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(JobImpl.class, Object.class, "state");

    /** The empty state, one handler node, or a NodeList of them. */
    public volatile Object state = JobStates.emptyState;
}
