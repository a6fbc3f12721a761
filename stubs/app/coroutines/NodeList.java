// Stand-in for kotlinx-coroutines' NodeList (internal there): the head of a job's list of handler nodes.
package app.coroutines;

import id.ListNode;

public class NodeList extends ListNode implements Incomplete {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public NodeList getList() {
        return this;
    }
}
