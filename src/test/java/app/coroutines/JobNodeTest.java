/*
 * Checks JobNode.dispose in two cases: a job whose whole state is the node, and a node inside a
 * circular NodeList whose head links back to itself once the list is empty.
 */
package app.coroutines;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import id.ListNode;
import id.Removed;
import org.junit.Test;
import util.JobStates;

public class JobNodeTest {
  private static JobNode nodeOf(JobImpl job) {
    JobNode node = new JobNode() { };
    node.job = job;
    return node;
  }

  private static void link(ListNode before, ListNode after) {
    before.next = after;
    after.prev = before;
  }

  @Test
  public void disposeEmptiesASingleNodeStateAndUnlinksAListedNode() {
    JobImpl job = new JobImpl();
    JobNode single = nodeOf(job);
    // With the node as the whole state, dispose swaps that state for JobStates.emptyState.
    job.state = single;
    single.dispose();
    assertSame(JobStates.emptyState, job.state);

    NodeList list = new NodeList();
    JobNode first = nodeOf(job);
    JobNode second = nodeOf(job);
    link(list, first);
    link(first, second);
    link(second, list);
    job.state = list;
    first.dispose();
    assertSame(second, list.next);
    assertSame(list, second.prev);
    // An unlinked node's next is replaced by a Removed marker.
    assertTrue(first.next instanceof Removed);
    second.dispose();
    assertSame(list, list.next);
    // Once the last node is gone the list is empty, but it stays the job's state.
    assertSame(list, job.state);
  }
}
