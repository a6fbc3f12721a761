package location;

import settings.SettingsRequest;

/** Stand-in for Play services' location service: checks location settings, answering through the callback. */
public interface LocationService {
    void checkSettings(SettingsRequest request, SettingsCallback callback);
}
