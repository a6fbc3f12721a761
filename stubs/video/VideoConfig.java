package video;

/** Stand-in for the camera's video encoder config. */
public class VideoConfig {
}
