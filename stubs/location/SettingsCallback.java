package location;

import locationsettings.SettingsResponse;
import locationsettings.SettingsResult;
import tasks.TaskSource;

/** Stand-in for Play services' settings callback: completes the task with the settings response. */
public class SettingsCallback {
    public final TaskSource source;

    public SettingsCallback(TaskSource source) {
        this.source = source;
    }

    public void onResult(SettingsResult result) {
        source.setResult(new SettingsResponse(result));
    }
}
