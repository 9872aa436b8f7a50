/*
 * Holds one download's record: fixed identity and paths, plus mutable size and state strings. It
 * can cross processes as a Parcelable. writeToParcel and CREATOR use the same field order, and any
 * field added must go into both at the same spot. extra is kept as JSON text and parsed into
 * options, which decides whether unfinished data sits in a temp-suffixed file. setState writes the
 * record to the download database only after a context has been given through setContext or
 * onPause.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hilauncherdev.framework.download.DownloadTask;

import org.json.JSONObject;

import java.io.File;

/**
 * 下载信息：一个下载任务的记录，保存在下载数据库中，可跨进程传递。
 * 文件保存为 saveDir + fileName；未完成的数据在该路径加临时后缀的文件里。
 */
public class BaseDownloadInfo implements Parcelable {

    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_WAITING = 2;
    public static final int STATE_FINISHED = 3;

    final String identification;
    final int fileType;
    final String url;
    final String title;
    private final String saveDir;
    private final String fileName;
    final String iconPath;

    /**
     * Sizes are kept as decimal strings; reloadFileSize fills downloadSize from the length of the
     * file on disk.
     */
    public String totalSize;
    public String downloadSize;
    public int state;
    /** 附加信息，JSON 对象，如 {"temp":false} 表示不使用临时文件 */
    public String extra;
    /**
     * The transient keyword plays no part in parceling: task, context and options are simply never
     * written by writeToParcel.
     */
    public transient DownloadTask task;

    transient Context context;
    /**
     * Starts empty, so useTempFile returns true until parseExtra reads a "temp" key.
     */
    private transient JSONObject options = new JSONObject();

    public BaseDownloadInfo(String identification, int fileType, String url, String title,
                            String saveDir, String fileName, String iconPath) {
        this.identification = identification;
        this.fileType = fileType;
        this.url = url;
        this.title = title;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.iconPath = iconPath;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** 解析附加信息 */
    public void parseExtra() {
        try {
            // Missing or malformed extra falls back to empty options rather than failing.
            options = new JSONObject(extra);
        } catch (Exception e) {
            options = new JSONObject();
        }
    }

    /** 按磁盘上的文件重新计算已下载大小：已完成看保存的文件，未完成看临时文件 */
    public void reloadFileSize() {
        // A finished download is measured at its save path; otherwise the path plus the temp
        // suffix is measured. File.length gives 0 when the file does not exist.
        String suffix = isFinished() ? "" : DownloadTask.getTempSuffix(useTempFile());
        downloadSize = String.valueOf(new File(getSavePath() + suffix).length());
    }

    public boolean isFinished() {
        return state == STATE_FINISHED;
    }

    public boolean isFileLost() {
        // Checks only the final path, so an unfinished download whose data sits only in its temp
        // file counts as lost.
        return !new File(getSavePath()).exists();
    }

    public String getKey() {
        return url;
    }

    public String getId() {
        return identification;
    }

    public int getCategory() {
        return fileType;
    }

    public int getFileType() {
        return fileType;
    }

    /** 文件的完整保存路径 */
    public String getSavePath() {
        // Plain concatenation, so saveDir must end with a separator; "/sdcard/dl/" plus "a.apk"
        // gives "/sdcard/dl/a.apk".
        return saveDir + fileName;
    }

    public boolean useTempFile() {
        // Defaults to true, so only an explicit {"temp":false} turns the temp file off.
        return options.optBoolean("temp", true);
    }

    /** 暂停时重新计算已下载大小，之后 setState 会保存记录 */
    public void onPause(Context context) {
        this.context = context;
        // Keeps the context, so the setState call that follows the pause can write the refreshed
        // size.
        reloadFileSize();
    }

    /** 设置状态，有 context 时把记录连同新状态写入下载数据库 */
    public void setState(int state) {
        this.state = state;
        // Without a context, as just after unparceling, only the field changes and nothing is
        // stored.
        if (context != null) {
            DownloadInfoDao.updateDownloadInfo(context, this);
        }
    }

    public int getPauseState() {
        return STATE_PAUSE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match CREATOR.createFromParcel exactly, or fields will be read into
        // the wrong places.
        dest.writeString(identification);
        dest.writeInt(fileType);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(saveDir);
        dest.writeString(fileName);
        dest.writeString(iconPath);
        dest.writeString(totalSize);
        dest.writeString(downloadSize);
        dest.writeInt(state);
        dest.writeString(extra);
    }

    public static final Creator<BaseDownloadInfo> CREATOR = new Creator<BaseDownloadInfo>() {
        @Override
        public BaseDownloadInfo createFromParcel(Parcel in) {
            // Java evaluates constructor arguments left to right, so these reads follow the write
            // order.
            BaseDownloadInfo info = new BaseDownloadInfo(in.readString(), in.readInt(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString());
            info.totalSize = in.readString();
            info.downloadSize = in.readString();
            info.state = in.readInt();
            info.extra = in.readString();
            // options is never parceled, so it is rebuilt from extra on this side.
            info.parseExtra();
            return info;
        }

        @Override
        public BaseDownloadInfo[] newArray(int size) {
            return new BaseDownloadInfo[size];
        }
    };
}
