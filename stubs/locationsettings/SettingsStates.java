package locationsettings;

/** Stand-in for Google Play services' LocationSettingsStates. */
public class SettingsStates {
    public final boolean locationPresent;
    public final boolean locationUsable;

    public SettingsStates(boolean locationPresent, boolean locationUsable) {
        this.locationPresent = locationPresent;
        this.locationUsable = locationUsable;
    }
}
