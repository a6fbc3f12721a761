package z6;

import android.os.Bundle;
import android.os.RemoteException;

/** Stand-in for the remote measurement service: the app instance id and the default event parameters. */
public interface RemoteService {
    String getAppInstanceId(AppMetadata app) throws RemoteException;

    void setDefaultEventParameters(Bundle parameters, AppMetadata app) throws RemoteException;
}
