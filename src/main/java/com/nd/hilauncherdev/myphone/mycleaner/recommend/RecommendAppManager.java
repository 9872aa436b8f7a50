/*
 * Picks one app to recommend for a purpose code. Each getRecommendApp call re-reads
 * "recommendapps.json" from the app's private files, parses its "applist" entries into
 * ProcessItems and groups them by SoftPurpose in appsByPurpose. It returns the first item for the
 * purpose, or a built-in default when there is none, after replacing the item's label with a
 * localized string and wrapping it in a CategoryItem. When the file is missing, empty or
 * unparsable, the groups from the last good parse stay in use.
 */
package com.nd.hilauncherdev.myphone.mycleaner.recommend;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.memory.ChannelConfig;
import com.nd.hilauncherdev.myphone.mycleaner.model.CategoryItem;
import com.nd.hilauncherdev.myphone.mycleaner.model.ProcessItem;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import com.nd.hilauncherdev.myphone.pluginapps.R;

public class RecommendAppManager {

    private static RecommendAppManager instance;
    /**
     * Maps an Integer purpose to a List of ProcessItem in file order.
     */
    private HashMap appsByPurpose = new HashMap();

    private RecommendAppManager() {
    }

    public static RecommendAppManager getInstance() {
        // The lock is taken on every call, not just the first.
        synchronized (RecommendAppManager.class) {
            if (instance == null) {
                instance = new RecommendAppManager();
            }
        }
        return instance;
    }

    public CategoryItem getRecommendApp(Context context, int purpose) {
        // Parsing again on each call picks up a rewritten file; if the read fails, the map keeps
        // its earlier contents.
        parseAppList(context);
        List list = (List) appsByPurpose.get(purpose);
        ProcessItem item = null;
        if (null == list || list.isEmpty()) {
            item = createDefaultApp(context);
        } else {
            // The first entry for the purpose, in file order.
            item = (ProcessItem) list.get(0);
        }
        // This changes the label on the item stored in appsByPurpose as well, since the same
        // object is returned.
        item.label = context.getString(R.string.cache_recommended_app);
        return new CategoryItem(item);
    }

    private ProcessItem createDefaultApp(Context context) {
        ProcessItem item = new ProcessItem();
        item.id = 1001;
        item.packageName = "com.example.cleaner";
        item.iconUrl = "speed_recommend_clean_icon";
        item.label = "Dorado Clean - Ram Booster";
        // Channel 1 gets a store link with type 1 and other channels get a direct APK with type 2.
        // This matches RecommendAppDownloader, which ignores type 2 on channel 1.
        if (ChannelConfig.channel == 1) {
            item.downloadUrl = "https://play.google.com/store/apps/details?id=com.example.cleaner&referrer=utm_source%3DFamily%26utm_medium%3Dicon%26utm_campaign%3DExchange";
            item.downloadType = 1; //类型1为google play应用
        } else {
            item.downloadUrl = "http://downloads.example/ops/com.example.cleaner.apk";
            item.downloadType = 2; //类型2为非google play应用，直接下载apk
        }
        return item;
    }

    private void parseAppList(Context context) {
        String value = readAppListFile(context);
        // An empty string means the read failed or the file is empty, so the map is left as it
        // was.
        if (StringUtils.isEmpty(value)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(value);
            JSONArray jsonArray = object.optJSONArray("applist");
            if (jsonArray != null) {
                // The map is cleared only after a valid applist array is found, so bad JSON keeps
                // the old groups.
                appsByPurpose.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each entry has its own try, so one bad entry is skipped while the rest are
                    // still loaded.
                    try {
                        JSONObject appObject = jsonArray.getJSONObject(i);
                        ProcessItem item = new ProcessItem();
                        // The opt getters fall back to 0 for missing numbers and "" for missing
                        // strings, so an entry without SoftPurpose is filed under purpose 0.
                        item.id = appObject.optInt("AutoId");
                        item.label = appObject.optString("SoftName");
                        item.packageName = appObject.optString("Identifier");
                        item.iconUrl = appObject.optString("IconUrl");
                        item.downloadUrl = appObject.optString("DownloadUrl");
                        item.purpose = appObject.optInt("SoftPurpose");
                        item.downloadType = appObject.optInt("AppDownloadType");
                        item.description = appObject.optString("SoftDesc");
                        item.priority = appObject.optInt("SoftPriority");
                        int purpose = item.purpose;

                        // purpose is boxed to an Integer key here, and getRecommendApp boxes its
                        // int the same way, so the lookups match.
                        List list = (List) appsByPurpose.get(purpose);
                        if (list == null) {
                            list = new ArrayList();
                            list.add(item);
                            appsByPurpose.put(purpose, list);
                        } else {
                            list.add(item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String readAppListFile(Context context) {
        String value = "";
        try {
            FileInputStream inputStream = context.openFileInput("recommendapps.json");
            // The whole file goes into one buffer sized from available() and is decoded as UTF-8.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            value = EncodingUtils.getString(buffer, "UTF-8");
            inputStream.close();
        } catch (Exception e) {
            // Any failure, including a missing file, leaves the empty string as the result.
            e.printStackTrace();
        }
        return value;
    }
}
