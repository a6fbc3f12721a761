// Stand-in for kotlinx-coroutines' completion handler base (internal there): a node of a job's handler list.
package app.coroutines;

import id.ListNode;

public abstract class HandlerNode extends ListNode {
}
