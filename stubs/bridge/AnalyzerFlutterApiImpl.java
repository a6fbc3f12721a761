package bridge;

import support.ReplyTarget;

/** Stand-in for the Flutter camera plugin's analyzer Flutter API: what its replies are addressed to. */
public class AnalyzerFlutterApiImpl implements ReplyTarget {
}
