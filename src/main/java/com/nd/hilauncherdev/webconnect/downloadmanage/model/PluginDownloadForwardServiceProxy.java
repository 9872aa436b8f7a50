/*
 * Client side of the plugin download forward interface: each method writes the DESCRIPTOR token
 * and any url into a Parcel, sends it through the remote IBinder with its transaction code and
 * reads the reply. The descriptor, the codes and the argument order must match what
 * PluginDownloadForwardServiceStub reads. Calls use flag 0, so each one waits for the reply. Both
 * parcels are recycled in finally, so they go back to the pool even when transact or readException
 * throws.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 插件下载转发服务的Binder代理对象。
 */
class PluginDownloadForwardServiceProxy implements IPluginDownloadForwardService {
    private IBinder remote;
    
    PluginDownloadForwardServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return remote;
    }

    private static final String DESCRIPTOR = "com.nd.hilauncherdev.webconnect.downloadmanage.model.IPluginDownloadForwardService";

    /**
     * Must equal the stub's codes; for example, offset 1 is dispatched to getForwardUrl on the
     * other side.
     */
    private static final int TRANSACTION_isForwardEnabled = (IBinder.FIRST_CALL_TRANSACTION + 0);

    private static final int TRANSACTION_getForwardUrl = (IBinder.FIRST_CALL_TRANSACTION + 1);
    
    private static final int TRANSACTION_getForwardInfo = (IBinder.FIRST_CALL_TRANSACTION + 2);
    
    private static final int TRANSACTION_getForwardResult = (IBinder.FIRST_CALL_TRANSACTION + 3);
    
 
	@Override
	public boolean isForwardEnabled() throws RemoteException {
		
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(TRANSACTION_isForwardEnabled, _data, _reply, 0);
            // readException rethrows any exception the remote side wrote, so the result is read
            // only after a successful call.
            _reply.readException();
            // Any nonzero int means true, matching the stub's 1 or 0.
            _result = (0 != _reply.readInt());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
	}

	@Override
	public String getForwardUrl(String url) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(url);
            remote.transact(TRANSACTION_getForwardUrl, _data, _reply, 0);
            _reply.readException();
            // A null string written by the remote side comes back here as null.
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
	}

	@Override
	public String getForwardInfo() throws RemoteException {
		
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(TRANSACTION_getForwardInfo, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
	}

	@Override
	public String getForwardResult(String url) throws RemoteException {
		
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(url);
            remote.transact(TRANSACTION_getForwardResult, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
	}
}
