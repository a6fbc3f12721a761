package bridge;

import support.ReplyTarget;

/** Stand-in for the Flutter camera plugin's recording Flutter API: what its replies are addressed to. */
public class RecordingFlutterApiImpl implements ReplyTarget {
}
