/*
 * Holds a network type and a mobile subtype in final fields, either of which may be null. equals
 * compares against any NetworkInfo through its getters and treats two nulls as equal, so a match
 * does not require the other object to be this exact class.
 */
package networkinfo;

public final class NetworkConnectionInfo extends NetworkInfo {
  public final NetworkType networkType;
  public final MobileSubtype mobileSubtype;
  
  @Override
  public final String toString() {
    StringBuilder builder = android.support.v4.media.b_2.builder("NetworkConnectionInfo{networkType=");
    builder.append(networkType);
    builder.append(", mobileSubtype=");
    builder.append(mobileSubtype);
    builder.append("}");
    return builder.toString();
  }
  
  public NetworkConnectionInfo(NetworkType type, MobileSubtype subtype) {
    networkType = type;
    mobileSubtype = subtype;
  }
  
  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (other instanceof NetworkInfo) {
      NetworkInfo info = (NetworkInfo) other;
      NetworkType type = networkType;
      if (type == null) {
        if (info.getNetworkType() != null) {
          return false;
        }
      } else if (!type.equals(info.getNetworkType())) {
        return false;
      }
      MobileSubtype subtype = mobileSubtype;
      MobileSubtype otherSubtype = info.getMobileSubtype();
      return subtype == null ? otherSubtype == null : subtype.equals(otherSubtype);
    } else {
      return false;
    }
  }
  
  @Override
  public final MobileSubtype getMobileSubtype() {
    return mobileSubtype;
  }
  
  @Override
  public final NetworkType getNetworkType() {
    return networkType;
  }
  
  @Override
  public final int hashCode() {
    NetworkType type = networkType;
    int subtypeHash = 0;
    // Spreads the type hash by XOR and multiplication with the odd constant 1000003, letting int
    // overflow wrap, then XORs in the subtype hash. A null field contributes 0, consistent with
    // equals treating nulls as equal.
    int typeHash = 1000003 * ((type == null ? 0 : type.hashCode()) ^ 1000003);
    MobileSubtype subtype = mobileSubtype;
    if (subtype != null) {
      subtypeHash = subtype.hashCode();
    }
    return typeHash ^ subtypeHash;
  }
}
