package app.encoder;

/** Stand-in for the camera's encoder callback: told of output config changes and encoded output. */
public interface EventSink {
    /** The output config changed; config gives the new format. */
    void dispatch(Object config);

    void emit(OutputEvent event);
}
