package parcel;

/** Stand-in for Play services' parcel writer: INIT is the header a parcelable starts with. */
public final class ParcelHelper {
    public static final int INIT = 1;

    private ParcelHelper() {
    }
}
