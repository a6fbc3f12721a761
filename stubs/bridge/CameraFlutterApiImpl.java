package bridge;

import support.ReplyTarget;

/** Stand-in for the Flutter camera plugin's camera Flutter API: what its replies are addressed to. */
public class CameraFlutterApiImpl implements ReplyTarget {
}
