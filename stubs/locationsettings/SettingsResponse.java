package locationsettings;

/** Stand-in for Google Play services' LocationSettingsResponse: wraps the settings result. */
public class SettingsResponse {
    public final Object result;

    public SettingsResponse(Object result) {
        this.result = result;
    }
}
