package settings;

import java.util.List;

/** Stand-in for Play services' location settings request: the location requests to check. */
public class SettingsRequest {
    /**
     * Unlike the library's request, no always-show or BLE flag is kept.
     */
    public final List<Object> requests;

    public SettingsRequest(List<Object> requests) {
        this.requests = requests;
    }
}
