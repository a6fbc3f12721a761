package inputs;

/** Stand-in for ML Kit's input to a detection task. */
public class InputRequest {
}
