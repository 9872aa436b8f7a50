package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 插件下载转发接口服务。
 */
public interface IPluginDownloadForwardService extends IInterface {

    /**
     * 是否启用下载转发
     */
    public boolean isForwardEnabled() throws RemoteException;

    /**
     * 获取转发地址
     */
    public String getForwardUrl(String url) throws RemoteException;

    /**
     * 获取下载参数
     */
    public String getForwardInfo() throws RemoteException;

    /**
     * 获取转发结果
     */
    public String getForwardResult(String url) throws RemoteException;
}
