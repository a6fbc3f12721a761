package bridge;

import support.ReplyTarget;

/** Stand-in for the Flutter camera plugin's error Flutter API: what its replies are addressed to. */
public class ErrorFlutterApiImpl implements ReplyTarget {
}
