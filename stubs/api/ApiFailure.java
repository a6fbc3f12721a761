package api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/** Stand-in for Play services' ApiException: the real class under the name the code uses. */
public class ApiFailure extends ApiException {
    public ApiFailure(Status status) {
        super(status);
    }
}
