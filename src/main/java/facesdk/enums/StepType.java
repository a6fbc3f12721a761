/*
 * Listing ONBOARDING_STEP skips a screen, and listing SUCCESS_STEP adds one.
 */
package facesdk.enums;

/**
 * Optional screens of a liveness capture: the onboarding screen is skipped and the success screen
 * shown when listed.
 */
public enum StepType {
    ONBOARDING_STEP,
    SUCCESS_STEP
}
