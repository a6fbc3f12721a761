package sinks;

/** Stand-in for a sink that takes each result handed to it. */
public interface ResultSink {
    void accept(Object result);
}
