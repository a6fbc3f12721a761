package bridge;

import support.ReplyTarget;

/** Stand-in for the Flutter camera plugin's exposure state Flutter API: what its replies are addressed to. */
public class ExposureStateFlutterApiImpl implements ReplyTarget {
}
