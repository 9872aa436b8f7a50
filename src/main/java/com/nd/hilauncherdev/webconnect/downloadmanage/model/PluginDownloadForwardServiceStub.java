/*
 * Server side of the plugin download forward interface: a subclass implements the four methods,
 * and onTransact decodes each code into a call to one of them, then writes a no-exception header
 * and the result. asInterface is the entry point for callers: if queryLocalInterface finds an
 * IPluginDownloadForwardService for DESCRIPTOR, that object is used directly; otherwise the binder
 * is wrapped in PluginDownloadForwardServiceProxy.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 插件下载转发服务的Binder通信对象
 */
public abstract class PluginDownloadForwardServiceStub extends Binder implements IPluginDownloadForwardService {

    private static final String DESCRIPTOR = "com.nd.hilauncherdev.webconnect.downloadmanage.model.IPluginDownloadForwardService";

    private static final int TRANSACTION_isForwardEnabled = (IBinder.FIRST_CALL_TRANSACTION + 0);

    private static final int TRANSACTION_getForwardUrl = (IBinder.FIRST_CALL_TRANSACTION + 1);

    private static final int TRANSACTION_getForwardInfo = (IBinder.FIRST_CALL_TRANSACTION + 2);

    private static final int TRANSACTION_getForwardResult = (IBinder.FIRST_CALL_TRANSACTION + 3);

    /**
     * Cast an IBinder object into an IPluginDownloadForwardService interface,
     * generating a proxy if needed
     */
    public static IPluginDownloadForwardService asInterface(IBinder obj) {
        // A null binder gives a null interface instead of a proxy.
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // The instanceof test keeps a local object registered under the same descriptor but of
        // another type from being cast.
        if (iin != null && iin instanceof IPluginDownloadForwardService) {
            return (IPluginDownloadForwardService) iin;
        }
        return new PluginDownloadForwardServiceProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {

            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            case TRANSACTION_isForwardEnabled: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.isForwardEnabled();
                reply.writeNoException();
                reply.writeInt((_result ? 1 : 0));
                return true;
            }

            case TRANSACTION_getForwardUrl: {
                data.enforceInterface(DESCRIPTOR);
                // The url is read with readString, so a null written by the proxy arrives as null.
                String _arg0 = data.readString();
                String _result = this.getForwardUrl(_arg0);
                reply.writeNoException();
                // Results are written with writeString, matching the proxy's readString; a null
                // result is sent as null.
                reply.writeString(_result);
                return true;
            }

            case TRANSACTION_getForwardInfo: {
                data.enforceInterface(DESCRIPTOR);
                String _result = this.getForwardInfo();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }

            case TRANSACTION_getForwardResult: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                String _result = this.getForwardResult(_arg0);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }

        }// end switch
        // Any other code goes to Binder's default handling, which returns false for codes it does
        // not know.
        return super.onTransact(code, data, reply, flags);
    }
}
