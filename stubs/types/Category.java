package types;

/** Stand-in for ML Kit's kinds of base model. */
public enum Category {
    FACE_DETECTION
}
