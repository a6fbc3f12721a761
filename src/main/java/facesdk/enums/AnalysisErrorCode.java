package facesdk.enums;

/**
 * The face analysis error that an ErrorCodeException names; the code names no constant of it.
 */
public enum AnalysisErrorCode {
}
