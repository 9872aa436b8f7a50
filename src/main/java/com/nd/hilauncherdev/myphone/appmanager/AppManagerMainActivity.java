/*
 * Builds the app manager's home in onCreate, reading the launcher's package and folder from the
 * intent. It then refills the storage figures in onResume each time the screen comes back. Phone
 * figures come from the file system holding the data directory. The SD card is read only when
 * mounted; otherwise its total stays -1 and its arc shows 0.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.DisplayUtils;
import com.nd.hilauncherdev.myphone.appmanager.adapter.ToolsMenuAdapter;
import com.nd.hilauncherdev.myphone.appmanager.operation.AppManagerUtils;
import com.nd.hilauncherdev.myphone.appmanager.view.AppManagerArcProgressBar;
import com.nd.hilauncherdev.myphone.appmanager.view.AppManagerCircleProgressBar;
import com.nd.hilauncherdev.myphone.appmanager.view.AppManagerPhoneStorageView;
import com.nd.hilauncherdev.myphone.config.AppConfig;
import com.nd.hilauncherdev.myphone.pluginapps.R;

import java.io.File;

/**
 * The app manager's home: the phone's storage as a ring and two rows of figures, the SD card's as an
 * arc and a line of text, and a grid of the four tools (uninstall, APK cleanup, move, default apps).
 */
public class AppManagerMainActivity extends PluginActivity {
    /**
     * Set once in onCreate and read in onResume, which runs after it.
     */
    MyphoneContainer container;
    AppManagerCircleProgressBar phoneBar;
    AppManagerPhoneStorageView phoneStorageView;
    AppManagerArcProgressBar sdBar;
    TextView sdText;
    GridView menuGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // the launcher's package and folder, from the extras it starts the home with
        AppConfig.setPackageName(getIntent().getStringExtra("package_name"));
        AppConfig.setBaseDirShort(getIntent().getStringExtra("base_dir_short"));
        container = new MyphoneContainer(this);
        // In dynamic mode LayoutInflater.from(this) returns the plugin inflater, so the layout
        // comes from the plugin's resources.
        View content = LayoutInflater.from(this).inflate(R.layout.myphone_appmanager_main_activity, null);
        container.setContent(getString(R.string.appmanager_title), content, 0);
        container.setHeaderClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(container);
        phoneBar = (AppManagerCircleProgressBar) content.findViewById(R.id.appmanager_phone_storge_bar);
        // The ring width of 14 dp and the label size of 14 sp are converted to pixels for the
        // current screen.
        phoneBar.setRingWidth(DisplayUtils.dpToPx(this, 14));
        phoneStorageView = (AppManagerPhoneStorageView) content.findViewById(R.id.appmanager_phonestorage_hasused_num);
        phoneStorageView.setLabelTextSize(DisplayUtils.spToPx(this, 14));
        sdBar = (AppManagerArcProgressBar) content.findViewById(R.id.appmanager_phone_sdstorge_bar);
        sdText = (TextView) content.findViewById(R.id.appmanager_phone_sdstorge_textView2);
        menuGrid = (GridView) content.findViewById(R.id.appmanager_menu_gridview);
        menuGrid.setAdapter(new ToolsMenuAdapter(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Internal storage is the file system that holds the data directory.
        StorageInfo phone = readStorage(Environment.getDataDirectory());
        // Used bytes are total minus available: 64 GB total with 24 GB available passes 40 GB.
        phoneBar.setUsage(phone.totalBytes - phone.freeBytes, phone.totalBytes, true);
        phoneStorageView.setStorageInfo(phone);
        StorageInfo sd = new StorageInfo();
        // -1 marks a missing card for the percentage and the text below.
        sd.totalBytes = -1;
        if (DeviceUtils.isExternalStorageMounted()) {
            sd = readStorage(Environment.getExternalStorageDirectory());
        }
        // Used share as a whole percent: 12 GB used of 16 GB gives 75. The guard avoids dividing
        // by a total of 0 or by the -1 of a missing card.
        sdBar.setProgress(sd.totalBytes > 0 ? (int) ((sd.totalBytes - sd.freeBytes) * 100 / sd.totalBytes) : 0);
        sdText.setText(getString(R.string.appmanager_phone_sdstorge) + "  " + AppManagerUtils.formatStorageSize(this, sd));
    }

    /** Free bytes and total bytes of the storage holding dir. */
    static StorageInfo readStorage(File dir) {
        StorageInfo info = new StorageInfo();
        StatFs statFs = new StatFs(dir.getPath());
        // Available bytes are those an app may still use, which can be fewer than the free blocks.
        info.freeBytes = statFs.getAvailableBytes();
        info.totalBytes = statFs.getTotalBytes();
        return info;
    }
}
