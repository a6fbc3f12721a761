package bridge;

import support.ReplyTarget;

/** Stand-in for the Flutter camera plugin's zoom state Flutter API: what its replies are addressed to. */
public class ZoomStateFlutterApiImpl implements ReplyTarget {
}
