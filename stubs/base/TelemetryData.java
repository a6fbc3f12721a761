package base;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Play services' telemetry data: a version and the method calls it reports. */
public class TelemetryData implements Parcelable {
    public final int version;
    public final String[] calls;

    public TelemetryData(int version, String[] calls) {
        this.version = version;
        this.calls = calls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeStringArray(calls);
    }
}
