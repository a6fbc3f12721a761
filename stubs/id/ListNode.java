// Stand-in for kotlinx-coroutines' lock-free list node (internal there): a node of a circular doubly linked list.
package id;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class ListNode {
    public static final AtomicReferenceFieldUpdater<ListNode, Object> nextUpdater =
            AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "next");
    public static final AtomicReferenceFieldUpdater<ListNode, Removed> removedRefUpdater =
            AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Removed.class, "removedRef");

    /** The successor, or a Removed marker once this node is removed; a node alone points at itself. */
    public volatile Object next = this;
    public volatile ListNode prev = this;
    /** The marker cached for predecessors that remove themselves in front of this node. */
    public volatile Removed removedRef;

    /** Called on the successor of a node just marked removed: links that node's predecessor to this one. */
    public final void finishRemove() {
        ListNode removed = prev;
        ListNode before = removed.prev;
        if (nextUpdater.compareAndSet(before, removed, this)) {
            prev = before;
        }
    }
}
