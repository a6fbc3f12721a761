package pb;

/**
 * Stand-in for the Flutter engine's standard message codec under its short package: the stand-in
 * messenger hands messages over as they are, so there is nothing to encode.
 */
public class StandardMessageCodec {
}
