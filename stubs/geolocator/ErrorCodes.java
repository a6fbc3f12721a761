package geolocator;

/** Stand-in for the Flutter geolocator plugin's error codes: the code sent to Dart and its text. */
public enum ErrorCodes {
    errorWhileAcquiringPosition("ERROR_WHILE_ACQUIRING_POSITION", "An error occurred while acquiring the position."),
    locationServicesDisabled("LOCATION_SERVICES_DISABLED", "Location services are disabled.");

    private final String code;
    private final String description;

    ErrorCodes(String code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return code;
    }

    public String toDescription() {
        return description;
    }
}
