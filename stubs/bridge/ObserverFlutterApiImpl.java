package bridge;

import support.ReplyTarget;

/** Stand-in for the Flutter camera plugin's observer Flutter API: what its replies are addressed to. */
public class ObserverFlutterApiImpl implements ReplyTarget {
}
