package app.camera2;

/**
 * Handed in by the host app (through FaceSdk.activityRef) to replace the SDK's texts.
 */
public interface ActivityDelegate {

    /**
     * Returns the text to show for the string resource with this entry name, or null to keep the
     * SDK's own.
     */
    String findString(String name);
}
