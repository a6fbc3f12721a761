package bridge;

import support.ReplyTarget;

/** Stand-in for the Flutter camera plugin's image Flutter API: what its replies are addressed to. */
public class ImageFlutterApiImpl implements ReplyTarget {
}
