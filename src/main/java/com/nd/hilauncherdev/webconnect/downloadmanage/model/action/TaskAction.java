/*
 * Implementations pause or cancel one download and report a type code.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

/**
 * 对一个下载任务的操作，getType 为操作类型。
 */
public interface TaskAction {

    void pause();

    void cancel();

    int getType();
}
