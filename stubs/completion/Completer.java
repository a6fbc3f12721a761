package completion;

/** Stand-in for CallbackToFutureAdapter under another name: it is concurrent.Completer. */
public class Completer extends concurrent.Completer {
}
