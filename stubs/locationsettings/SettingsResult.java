package locationsettings;

/** Stand-in for Google Play services' LocationSettingsResult. */
public class SettingsResult {
    public final SettingsStates states;

    public SettingsResult(SettingsStates states) {
        this.states = states;
    }
}
