package r6;

import android.os.Bundle;

/** Stand-in for the install referrer service: getInstallReferrer asks for the referrer of a package. */
public interface InstallReferrerService {
    Bundle getInstallReferrer(Bundle request) throws Exception;
}
