/*
 * Receives the start, progress, success, failure and cancel events of one file download and passes
 * them to KWebvWebInterface.INSTANCE, keeping DownloadManager's shared maps in step. onLoading
 * writes the package's percentage into mDLProgressMap, and the ending events take the url's
 * handler out of mDLManagerMap. On success, the file at downFilePath is checked against the
 * response's "sha1" header. When the hashes differ and the file is not a valid APK, the file is
 * deleted and a new callback restarts the download through DownloadManager.download, so each
 * instance serves exactly one request.
 */
package com.dt.h5toolbox.download;

import android.content.Context;
import android.text.TextUtils;

import appkit.util.DeviceInfo;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvivel.umlibrary.UMPostUtils;
import com.dt.h5toolbox.KWebvWebInterface;
import com.ralrotro.beautify.center.utils.BTCFileSha1Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.apache.http.Header;

/**
 *  下载的回调
 */
public class DownloadCallBack extends RequestCallBack<File> {
    public String url = null;  // 下载的url
    public String packageName = null;  // 包名（下载包）
    public Context mContext = null;    // 上下文
    /**
     * Only the int constructor sets this. The value -1 means the tId/tType pair is used instead,
     * and every later branch tests id against -1 to pick which pair to report.
     */
    public int id = -1;
    public int type = -1;
    public String tId;
    public String tType;
    public String downFilePath;
    /**
     * The last computed percentage, 0 to 100 while current stays within total.
     */
    public int progress;

    public DownloadCallBack(String url, String packageName, String downFilePath, Context context, String tId, String tType) {
        this.url = url;
        this.packageName = packageName;
        this.mContext = context;
        this.tId = tId;
        this.tType = tType;
        this.downFilePath=downFilePath;

    }
    public DownloadCallBack(String url, String packageName, String downFilePath, Context context, int id, int type) {
        this.url = url;
        this.packageName = packageName;
        this.mContext = context;
        this.id = id;
        this.type = type;
        this.downFilePath=downFilePath;

    }

    @Override
    public void onStart() {
        // Passes 50 to the library's progress-report rate before any onLoading call arrives.
        setRate(50);

        // h5下载开始
        KWebvWebInterface.INSTANCE.webInterfaceDownloadStart(packageName);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);

        // 计算进度 (no total known yet: no progress)
        progress = total > 0 ? (int) (current * 100L / total) : 0;

        // h5进度
        if (DownloadManager.mDLProgressMap != null) {
            // The percentage above is stored per package name. For example, 500 of 2000 bytes
            // gives 500*100/2000 = 25, multiplied in long so large files cannot overflow int. The
            // null check covers the time after DownloadManager.destroy has cleared the map.
            DownloadManager.mDLProgressMap.put(packageName, progress);
        }

        // h5正在下载
        if (id != -1) {
            // id != -1 means the int constructor built this callback, so the int id and type are
            // sent; otherwise the string tId and tType are sent.
            KWebvWebInterface.INSTANCE.webInterfaceDownloading(packageName, progress, id, type);
        } else {
            KWebvWebInterface.INSTANCE.webInterfaceDownloading(packageName, progress, tId, tType);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        KWebvWebInterface.INSTANCE.webInterfaceDownloadSuccess(packageName);


        // 下载完成, 移除
        if (DownloadManager.getInstance(mContext).mDLManagerMap.containsKey(url)) {
            DownloadManager.getInstance(mContext).mDLManagerMap.remove(url);
        }


        // 从h5工具箱的下载管理数组中移除
        if (DownloadManager.mDLProgressMap.containsKey(packageName)) {
            DownloadManager.mDLProgressMap.remove(packageName);
        }

        // The hash check and retry run only after both maps are cleared. A restarted download
        // therefore records its new handler under the same url without this callback removing it
        // afterwards.
        final File file = new File(downFilePath);
        if (file.exists()) {
            try {
                // Only the first "sha1" header is compared. A missing header counts as a mismatch
                // and leads to the APK validity check.
                Header[] sha1=responseInfo.getHeaders("sha1");
                boolean equals=judageFileSha1(sha1,file);
                if (equals){
                    UMPostUtils.INSTANCE.onEvent(mContext,"dl_sha1_Equal");
                }else {
                    UMPostUtils.INSTANCE.onEvent(mContext,"dl_sha1_noEqual");
                    // A file whose hash does not match but which still passes isValidApk is kept;
                    // only an invalid file is deleted and downloaded again.
                    boolean apkAvilible= DeviceInfo.isValidApk(mContext,file.getAbsolutePath());
                    if (!apkAvilible){
                        file.delete();
                        restartDownload();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        // 重启
        else {
            // If no file exists at downFilePath after success, a fresh download is also started.
            restartDownload();
        }
    }

    /**
     * Builds a new callback with the same identifiers through the constructor that matches id,
     * then starts it with resume and auto-rename turned on. Its handler replaces this url's entry
     * in mDLManagerMap.
     */
    private void restartDownload() {
        DownloadCallBack callBack = null;
        if (id != -1) {
            callBack = new DownloadCallBack(url, packageName, downFilePath, mContext, id, type);
        } else {
            callBack = new DownloadCallBack(url, packageName, downFilePath, mContext, tId, tType);
        }
        // 重新下载
        DownloadManager.getInstance(mContext).download(url, downFilePath, true, true, callBack);
    }

    @Override
    public void onFailure(HttpException error, String msg) {


        // 下载失败, 移除
        if (DownloadManager.getInstance(mContext).mDLManagerMap.containsKey(url)) {
            DownloadManager.getInstance(mContext).mDLManagerMap.remove(url);
        }
        // 从h5工具箱的下载管理数组中移除
        if (DownloadManager.mDLProgressMap.containsKey(packageName)) {
            DownloadManager.mDLProgressMap.remove(packageName);
        } else {
            if (DownloadManager.mDLProgressMap.containsKey(packageName)) {
                DownloadManager.mDLProgressMap.remove(packageName);
            }
        }
        error.printStackTrace();

    }

    @Override
    public void onCancelled() {
        super.onCancelled();

        // 下载取消, 移除
        if (DownloadManager.getInstance(mContext).mDLManagerMap.containsKey(url)) {
            DownloadManager.getInstance(mContext).mDLManagerMap.remove(url);
        }
    }

    /**
     * Returns true only when the first header value equals the file's hash string from
     * BTCFileSha1Utils.getSHA1 exactly, case included. A file that cannot be opened leaves
     * sha1File null.
     */
    private boolean judageFileSha1(Header[] sha1, File file) {
        if (sha1==null || sha1.length==0 || sha1[0]==null) return false;
        String sha1Str = sha1[0].getValue();
        String sha1File = null;
        if(file != null&& file.exists()){
            try {
                FileInputStream fis = new FileInputStream(file);
                sha1File  = BTCFileSha1Utils.getSHA1(fis);
                // An empty hash result is turned into null so it cannot match an empty header
                // value.
                if(TextUtils.isEmpty(sha1File)) {
                    sha1File = null;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return TextUtils.equals(sha1Str, sha1File);
    }

}
