package z6;

import android.os.Bundle;
import android.os.RemoteException;

/** Stand-in for the remote measurement service: r gets the app instance id, l sets default parameters. */
public interface j0_2 {
    String r(r4_2 app) throws RemoteException;

    void l(Bundle parameters, r4_2 app) throws RemoteException;
}
