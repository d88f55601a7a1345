// Stand-in for the Action MDM SDK's install observer (a binder callback of the device service).
package com.action.mdm.sdk;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IApplicationInstallObserver extends IInterface {

    void onApplicationInstalled(String pkg, int returnCode, String msg, Bundle bundle)
            throws RemoteException;
}
