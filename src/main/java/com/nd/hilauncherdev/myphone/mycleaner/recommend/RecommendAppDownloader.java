/*
 * Starts getting a recommended app according to its downloadType. Type 1 goes through
 * MarketLauncher, with packageName as the app id and downloadUrl as the page to load. Type 2, off
 * channel 1, shows a toast and then, on a background thread, sends an intent with the download
 * details to a service action named after the host package. Any other type does nothing.
 */
package com.nd.hilauncherdev.myphone.mycleaner.recommend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.config.AppConfig;
import com.nd.hilauncherdev.myphone.memory.ChannelConfig;
import com.nd.hilauncherdev.myphone.memory.StringUtil;
import com.nd.hilauncherdev.myphone.mycleaner.model.ProcessItem;

public class RecommendAppDownloader {

    public static void dispatchDownload(Context context, final ProcessItem item) {
        // 类型1为google play应用，类型2为非google play外供应用
        if (item.downloadType == 1) {
            openPlayStore(context, item);
        } else if (item.downloadType == 2 && ChannelConfig.channel != 1) {
            downloadDirectly(context, item);
        }
    }

    private static void openPlayStore(Context context, ProcessItem item) {
        MarketLauncher.getInstance().openUrl(context, item.packageName, item.downloadUrl);
    }

    private static void downloadDirectly(final Context context, final ProcessItem item) {
        final String iconPath;
        // An empty iconUrl gives a null path. An http URL is passed through
        // StringUtil.appendEncoded with AppConfig.iconDir, and any other value names a drawable,
        // e.g. "speed_recommend_clean_icon" becomes "drawable:speed_recommend_clean_icon".
        if (TextUtils.isEmpty(item.iconUrl)) {
            iconPath = null;
        } else if (item.iconUrl.startsWith("http")) {
            iconPath = StringUtil.appendEncoded(item.iconUrl, AppConfig.iconDir);
        } else {
            iconPath = "drawable:" + item.iconUrl;
        }

        // The toast is shown on the calling thread before the service intent is sent.
        Toast.makeText(context, item.label + " is downloading now!", Toast.LENGTH_SHORT).show();

        ThreadUtils.execute(new Runnable() {

            @Override
            public void run() {
                // The action is the host app's package name plus ".FORWARD_SERVICE". downloadUrl
                // also serves as the identification key, and the file is saved as packageName +
                // ".apk" in AppConfig.savedDir.
                Intent intent = new Intent(context.getPackageName() + ".FORWARD_SERVICE");
                intent.putExtra("identification", item.downloadUrl);
                intent.putExtra("fileType", 0);
                intent.putExtra("downloadUrl", item.downloadUrl);
                intent.putExtra("title", item.label);
                intent.putExtra("savedDir", AppConfig.savedDir);
                intent.putExtra("savedName", item.packageName + ".apk");
                intent.putExtra("iconPath", iconPath);
                intent.putExtra("isSilent23G", false);
                context.startService(intent);
            }
        });

    }
}
