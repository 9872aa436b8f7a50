package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.IInterface;

import java.util.Map;

/**
 * 下载管理服务的Binder接口。
 */
public interface IDownloadManagerService extends IInterface {

    /**
     * 添加下载任务。
     * 
     * @return 是否添加成功
     */
    public boolean addDownloadInfo(BaseDownloadInfo info);

    /**
     * 带参数的添加下载任务。
     */
    public boolean addDownloadInfoOption(BaseDownloadInfo info, boolean onStart);

    /**
     * 下载信息是否存在。
     */
    public boolean hasDownloadInfo(String url);

    /**
     * 根据url取消一个下载任务。
     */
    public void cancelDownload(String url);

    /**
     * 根据url重新开始一个已暂停的任务。
     * 
     * @param url
     *            下载地址的url
     */
    public void resumeDownload(String url);

    /**
     * 根据url重新开始一个任务。
     * 
     * @param url
     *            下载地址的url
     */
    public void restartDownload(String url);
    
    /**
     * 当前任务是否完成。
     * 
     * @param url
     *            下载地址的url
     */
    public boolean isCompleted(String url);

    /**
     * 当前任务是否在下载中。
     * 
     * @param url
     *            下载地址的url
     */
    public boolean isDownloading(String url);

    /**
     * 根据url暂停一个已开始的任务。
     */
    public void pauseDownload(String url);

    /**
     * 根据url移除一个下载任务。
     * 
     * @return 是否成功
     */
    public boolean removeDownload(String url);
    
    /**
     * 移除下载任务
     */
    public boolean removeDownloadInfo(BaseDownloadInfo di);

    /**
     * 获取下载对象。
     */
    public BaseDownloadInfo getDownloadInfo(String url);
    
    /**
     * 获得下载是否正在运行
     */
    public boolean isRunning();

    /**
     * 获取任务对象。
     */
    public BaseDownloadInfo findDownloadInfo(String url);

    /**
     * 获取下载对象集合。
     */
    public Map getDownloadInfoMap();

    /**
     * 获取下载数量。
     */
    public int getDownloadCount();

    /**
     * 清除下载。
     */
    public void clearDownloads();

    /**
     * 更新下载信息
     * @param info 需要更新的下载信息内容
     */
    public void updateDownloadInfo(BaseDownloadInfo info);
    
    /**
     * 是否暂停
     */
    public void setTaskPaused(String url, boolean value);
    
    /**
     * 是否隐藏
     */
    public void setTaskHidden(String url, boolean value);
    
    /**
     * 是否静默
     */
    public void setTaskSilent(String url, boolean value);
    
    /**
     * 是否受限
     */
    public void setTaskLimited(String url, boolean value);
}
