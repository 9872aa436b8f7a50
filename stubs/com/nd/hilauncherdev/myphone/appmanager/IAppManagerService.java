package com.nd.hilauncherdev.myphone.appmanager;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the launcher's AppManagerService interface (the host program's service, which this
 * plugin binds with the action "com.nd.hilauncherdev.myphone.appmanager.AppManagerService"): the
 * calls DefaultAppManager makes to read and set the default browser, contacts, SMS and dialer apps.
 */
public interface IAppManagerService extends IInterface {

    String[] getBrowserPackages() throws RemoteException;

    String[] getContactsPackages() throws RemoteException;

    String[] getSmsPackages() throws RemoteException;

    String[] getDialPackages() throws RemoteException;

    void applyBrowserDefault() throws RemoteException;

    void applyContactsDefault() throws RemoteException;

    void applySmsDefault() throws RemoteException;

    void applyDialDefault() throws RemoteException;

    void revertBrowserDefault() throws RemoteException;

    void revertContactsDefault() throws RemoteException;

    void revertSmsDefault() throws RemoteException;

    void revertDialDefault() throws RemoteException;
}
