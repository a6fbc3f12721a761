/*
 * Holds just two constants, so callers need to test only for PASSED.
 */
package facesdk.enums;

/**
 * The liveness verdict: PASSED, or UNKNOWN for any other answer.
 */
public enum ResultStatus {
    PASSED,
    UNKNOWN
}
