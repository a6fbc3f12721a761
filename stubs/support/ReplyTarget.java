package support;

/** Stand-in for the Flutter plugins' reply receivers: what a Flutter API call's reply is addressed to. */
public interface ReplyTarget {
}
