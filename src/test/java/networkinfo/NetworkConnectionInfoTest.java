/*
 * Checks the value semantics of NetworkConnectionInfo. It must equal any NetworkInfo that reports
 * the same type and subtype, including a null subtype, and differ when either value differs. It
 * also checks the exact hash and toString text.
 */
package networkinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class NetworkConnectionInfoTest {
    @Test
    public void equalsAnyNetworkInfoWithTheSameValuesAndHashesThem() {
        NetworkConnectionInfo wifi = new NetworkConnectionInfo(NetworkType.WIFI, null);
        NetworkInfo sameValues = new NetworkInfo() {
            @Override
            public NetworkType getNetworkType() {
                return NetworkType.WIFI;
            }

            @Override
            public MobileSubtype getMobileSubtype() {
                return null;
            }
        };
        assertEquals(wifi, sameValues);
        assertNotEquals(wifi, new NetworkConnectionInfo(NetworkType.WIFI, MobileSubtype.LTE));
        assertNotEquals(wifi, new NetworkConnectionInfo(null, null));
        // The type's hash is XORed with 1000003 and multiplied by it, then the subtype's hash is
        // XORed in, with no final multiply.
        assertEquals((1000003 * (NetworkType.WIFI.hashCode() ^ 1000003)) ^ MobileSubtype.LTE.hashCode(),
                new NetworkConnectionInfo(NetworkType.WIFI, MobileSubtype.LTE).hashCode());
        assertEquals("NetworkConnectionInfo{networkType=WIFI, mobileSubtype=null}", wifi.toString());
    }
}
