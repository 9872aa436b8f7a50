package com.nd.hilauncherdev.myphone.appmanager;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the binder glue of the launcher's AppManagerService (the host program's service).
 * Its wire protocol is the host's, so no remote proxy is made: a binder that holds the service
 * in this process gives it back, any other gives null.
 */
public class AppManagerStubs {

    public static IAppManagerService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(IAppManagerService.class.getName());
        return local instanceof IAppManagerService ? (IAppManagerService) local : null;
    }
}
