/*
 * Represents a handler node that registers with a JobImpl and detaches itself when disposed. Used
 * as the job's Incomplete state, it always reports active and has no list. dispose rereads the
 * job's state in a loop. When the state is an Incomplete with a list, the node marks its own next
 * link with a Removed wrapper of its successor. When the state is this node alone, it swaps the
 * state for the empty state. job is lateinit, so it must be set before dispose or toString runs.
 */
package app.coroutines

import id.ListNode
import id.Removed
import kotlinx.coroutines.DisposableHandle
import util.JobStates

abstract class JobNode : HandlerNode(), DisposableHandle, Incomplete {
    lateinit var job: JobImpl

    final override val isActive: Boolean
        get() = true

    final override val list: NodeList?
        get() = null

    final override fun dispose() {
        val currentJob = job
        while (true) {
            val state = currentJob.state
            if (state !is JobNode) {
                // the node is kept in a list: unlink it from its successor
                if (state is Incomplete && state.list != null) {
                    while (true) {
                        val nextNode = next
                        // A Removed successor means the node is already unlinked, and a self-link
                        // means it is not linked at all; either way there is nothing to do.
                        if (nextNode is Removed) return
                        if (nextNode === this) return
                        nextNode as ListNode
                        // One Removed wrapper is cached per successor and reused, so it is created
                        // and published only once.
                        var removed = ListNode.removedRefUpdater.get(nextNode) as Removed?
                        if (removed == null) {
                            removed = Removed(nextNode)
                            ListNode.removedRefUpdater.lazySet(nextNode, removed)
                        }
                        // retry while the link still points at the same successor
                        while (true) {
                            if (ListNode.nextUpdater.compareAndSet(this, nextNode, removed)) {
                                nextNode.finishRemove()
                                return
                            }
                            // If the successor changed under us, restart and read it again.
                            if (ListNode.nextUpdater.get(this) !== nextNode) break
                        }
                    }
                }
                return
            }
            // The job's state is a different single node, so this one is no longer attached.
            if (state !== this) return
            // the job's state is this node alone: swap in the empty state
            while (true) {
                if (JobImpl.stateUpdater.compareAndSet(currentJob, state, JobStates.emptyState)) return
                // If the state moved on, rerun the outer loop to classify it afresh.
                if (JobImpl.stateUpdater.get(currentJob) !== state) break
            }
        }
    }

    final override fun toString(): String =
        "${this::class.java.simpleName}@${Identity.addressOf(this)}[job@${Identity.addressOf(job)}]"
}
