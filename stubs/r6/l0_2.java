package r6;

import android.os.Bundle;

/** Stand-in for the install referrer service: k asks for the referrer of a package. */
public interface l0_2 {
    Bundle k(Bundle request) throws Exception;
}
