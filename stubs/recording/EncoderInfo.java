package recording;

/** Stand-in for the camera's video encoder info. */
public class EncoderInfo {
}
