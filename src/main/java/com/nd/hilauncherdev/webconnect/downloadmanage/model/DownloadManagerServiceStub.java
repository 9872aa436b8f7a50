/*
 * Server side of the download manager's Binder interface: a subclass supplies the
 * IDownloadManagerService methods, and onTransact turns each incoming transaction into a call to
 * one of them. A client must write the same DESCRIPTOR token, use the same transaction codes and
 * write each case's arguments in the order that case reads them. Each method case checks the
 * token, reads its arguments, calls the implementation, writes a no-exception header and then any
 * result. Codes with no case go to Binder's default handling.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.Map;

/**
 * 下载管理服务的Binder通信对象。
 */
public abstract class DownloadManagerServiceStub extends Binder implements IDownloadManagerService {

    /**
     * Interface token that clients write and enforceInterface checks. A caller whose token differs
     * gets a SecurityException instead of a call.
     */
    private static final String DESCRIPTOR = "com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService";

    /**
     * These codes are part of the wire contract and must equal the caller's. Offsets 0 through 21
     * give 22 method codes, each with one case in the switch below, so renumbering any of them
     * breaks existing clients.
     */
    private static final int TRANSACTION_addDownloadInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
    private static final int TRANSACTION_hasDownloadInfo = (IBinder.FIRST_CALL_TRANSACTION + 1);
    private static final int TRANSACTION_isDownloading = (IBinder.FIRST_CALL_TRANSACTION + 2);
    private static final int TRANSACTION_clearDownloads = (IBinder.FIRST_CALL_TRANSACTION + 3);
    private static final int TRANSACTION_getDownloadInfoMap = (IBinder.FIRST_CALL_TRANSACTION + 4);
    private static final int TRANSACTION_getDownloadCount = (IBinder.FIRST_CALL_TRANSACTION + 5);
    private static final int TRANSACTION_cancelDownload = (IBinder.FIRST_CALL_TRANSACTION + 6);
    private static final int TRANSACTION_removeDownload = (IBinder.FIRST_CALL_TRANSACTION + 7);
    private static final int TRANSACTION_isRunning = (IBinder.FIRST_CALL_TRANSACTION + 8);
    private static final int TRANSACTION_findDownloadInfo = (IBinder.FIRST_CALL_TRANSACTION + 9);
    private static final int TRANSACTION_isCompleted = (IBinder.FIRST_CALL_TRANSACTION + 10);
    private static final int TRANSACTION_removeDownloadInfo = (IBinder.FIRST_CALL_TRANSACTION + 11);
    private static final int TRANSACTION_getDownloadInfo = (IBinder.FIRST_CALL_TRANSACTION + 12);
    private static final int TRANSACTION_addDownloadInfoOption = (IBinder.FIRST_CALL_TRANSACTION + 13);
    private static final int TRANSACTION_setTaskPaused = (IBinder.FIRST_CALL_TRANSACTION + 14);
    private static final int TRANSACTION_setTaskHidden = (IBinder.FIRST_CALL_TRANSACTION + 15);
    private static final int TRANSACTION_setTaskSilent = (IBinder.FIRST_CALL_TRANSACTION + 16);
    private static final int TRANSACTION_setTaskLimited = (IBinder.FIRST_CALL_TRANSACTION + 17);
    private static final int TRANSACTION_updateDownloadInfo = (IBinder.FIRST_CALL_TRANSACTION + 18);
    private static final int TRANSACTION_resumeDownload = (IBinder.FIRST_CALL_TRANSACTION + 19);
    private static final int TRANSACTION_restartDownload = (IBinder.FIRST_CALL_TRANSACTION + 20);
    private static final int TRANSACTION_pauseDownload = (IBinder.FIRST_CALL_TRANSACTION + 21);

    /**
     * Construct the stub and attach it to the interface.
     */
    public DownloadManagerServiceStub() {
        // attachInterface lets queryLocalInterface(DESCRIPTOR) on this binder return this object,
        // so a caller in the same process can use it directly without parceling.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        // The stub is itself the Binder, so it returns itself.
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Dispatch is by code value, so the order of the cases does not matter.
        switch (code) {

        // Answers the framework's descriptor query with DESCRIPTOR; this case does no interface
        // check.
        case INTERFACE_TRANSACTION: {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        
        case TRANSACTION_isRunning: {
            data.enforceInterface(DESCRIPTOR);
            boolean _result= isRunning();
            reply.writeNoException();
            // Booleans travel as int 1 or 0, and the reader treats any nonzero value as true.
            reply.writeInt((_result ? 1: 0));
            return true;
        }

        case TRANSACTION_addDownloadInfo: {
            data.enforceInterface(DESCRIPTOR);
            BaseDownloadInfo _arg0;
            // A leading int says whether a parcelled BaseDownloadInfo follows: 0 means null and
            // nothing more is read for it; otherwise CREATOR rebuilds the object from the bytes
            // that follow.
            if ((0 != data.readInt())) {
                _arg0 = BaseDownloadInfo.CREATOR.createFromParcel(data);
            } else {
                _arg0 = null;
            }
            boolean _result = this.addDownloadInfo(_arg0);
            reply.writeNoException();
            reply.writeInt((_result ? 1 : 0));
            return true;
        }
        
        case TRANSACTION_addDownloadInfoOption: {
            data.enforceInterface(DESCRIPTOR);
            BaseDownloadInfo _arg0;
            if ((0 != data.readInt())) {
                _arg0 = BaseDownloadInfo.CREATOR.createFromParcel(data);
            } else {
                _arg0 = null;
            }
            // The flag is read after the object, so the client writes the info first and the
            // boolean second; when the info is null, the flag comes right after the 0 marker.
            boolean _arg1= (0 != data.readInt());
            boolean _result = this.addDownloadInfoOption(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt((_result ? 1 : 0));
            return true;
        }

        case TRANSACTION_hasDownloadInfo: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            // Strings are read with readString, so a null url written by the client arrives as
            // null.
            _arg0 = data.readString();
            boolean _result = this.hasDownloadInfo(_arg0);
            reply.writeNoException();
            reply.writeInt((_result ? 1 : 0));
            return true;
        }

        case TRANSACTION_cancelDownload: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            // Void methods reply with only the no-exception header, so the client must not read a
            // result.
            this.cancelDownload(_arg0);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_resumeDownload: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            this.resumeDownload(_arg0);
            reply.writeNoException();
            return true;
        }
        
        case TRANSACTION_restartDownload: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            this.restartDownload(_arg0);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_pauseDownload: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            this.pauseDownload(_arg0);
            reply.writeNoException();
            return true;
        }
        
        case TRANSACTION_isDownloading: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.isDownloading(_arg0);
            reply.writeNoException();
            reply.writeInt((_result ? 1: 0));
            return true;
        }
        
        case TRANSACTION_isCompleted: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.isCompleted(_arg0);
            reply.writeNoException();
            reply.writeInt((_result ? 1: 0));
            return true;
        }

        case TRANSACTION_removeDownload: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = this.removeDownload(_arg0);
            reply.writeNoException();
            reply.writeInt((_result ? 1 : 0));
            return true;
        }

        case TRANSACTION_removeDownloadInfo: {
            data.enforceInterface(DESCRIPTOR);
            BaseDownloadInfo _arg0;
            if ((0 != data.readInt())) {
                _arg0 = BaseDownloadInfo.CREATOR.createFromParcel(data);
            } else {
                _arg0 = null;
            }
            boolean _result = this.removeDownloadInfo(_arg0);
            reply.writeNoException();
            reply.writeInt((_result ? 1 : 0));
            return true;
        }

        case TRANSACTION_getDownloadInfo: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            BaseDownloadInfo _result = this.getDownloadInfo(_arg0);
            reply.writeNoException();
            if ((_result != null)) {
                reply.writeInt(1);
                // PARCELABLE_WRITE_RETURN_VALUE is the usual flag for a value being
                // returned. The preceding 1 or 0 tells the reader whether an object follows.
                _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        case TRANSACTION_findDownloadInfo: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            BaseDownloadInfo _result = this.findDownloadInfo(_arg0);
            reply.writeNoException();
            // Same encoding as getDownloadInfo: 1 and the object, or just 0 for null.
            if ((_result != null)) {
                reply.writeInt(1);
                _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        case TRANSACTION_getDownloadInfoMap: {
            data.enforceInterface(DESCRIPTOR);
            Map _result = this.getDownloadInfoMap();
            reply.writeNoException();
            // writeMap writes the entry count and then each key and value through writeValue, so
            // every entry must be a type Parcel can write; a null map is written as a count of -1.
            reply.writeMap(_result);
            return true;
        }

        case TRANSACTION_getDownloadCount: {
            data.enforceInterface(DESCRIPTOR);
            int _result = this.getDownloadCount();
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_clearDownloads: {
            data.enforceInterface(DESCRIPTOR);
            this.clearDownloads();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_updateDownloadInfo: {
            data.enforceInterface(DESCRIPTOR);
            BaseDownloadInfo _arg0;
            if ((0 != data.readInt())) {
                _arg0 = BaseDownloadInfo.CREATOR.createFromParcel(data);
            } else {
                _arg0 = null;
            }
            this.updateDownloadInfo(_arg0);
            reply.writeNoException();
            return true;
        }
        
        case TRANSACTION_setTaskPaused: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            boolean _arg1;
            // The url is read first and the flag second; all four setTask cases use this layout.
            _arg1 = 0!=data.readInt();
            this.setTaskPaused(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }
        
        case TRANSACTION_setTaskHidden: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            boolean _arg1;
            _arg1 = 0!=data.readInt();
            this.setTaskHidden(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }
        
        case TRANSACTION_setTaskSilent: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            boolean _arg1;
            _arg1 = 0!=data.readInt();
            this.setTaskSilent(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }
        
        case TRANSACTION_setTaskLimited: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            boolean _arg1;
            _arg1 = 0!=data.readInt();
            this.setTaskLimited(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }
        
        }// end switch
        // Unmatched codes go to Binder.onTransact, which handles framework codes and returns false
        // for anything else.
        return super.onTransact(code, data, reply, flags);
    }
}
