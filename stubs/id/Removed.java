// Stand-in for kotlinx-coroutines' removed-node marker (internal there): a removed node's next points at one.
package id;

public final class Removed {
    /** The successor the removed node had. */
    public final ListNode ref;

    public Removed(ListNode ref) {
        this.ref = ref;
    }
}
