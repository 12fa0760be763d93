package api.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.vallelia.dlmgr.activity.DlActivity;
import com.vallelia.dlmgr.manager.DownloadService;

import java.io.File;

/**
 * The download facade's working class (API_DownloadMgr loads it by name): the download manager
 * com.vallelia.dlmgr and its list screen DlActivity.
 */
public class DlManager_API extends API_DownloadMgr {

    @Override
    public void startDLActivity(Context acitvity) {
        acitvity.startActivity(getDlIntent(acitvity));
    }

    @Override
    public Intent getDlIntent(Context context) {
        return new Intent(context, DlActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public int getDownloadNoFinishCount(Context context) {
        return DownloadService.getDownloadManager(context).getDownloadNoFinishCount();
    }

    @Override
    public void addNewDownload(String url, String fileName, String target, String pkg, String icon,
            boolean autoResume, RequestCallBack<File> cb, Context context) {
        addNewDownload(url, fileName, target, pkg, icon, autoResume, cb, DL_TYPE.OTHER, context);
    }

    @Override
    public void addNewDownload(String url, String fileName, String target, String pkg, String icon,
            boolean autoResume, RequestCallBack<File> cb, DL_TYPE tYPE, Context context) {
        try {
            DownloadService.getDownloadManager(context).addNewDownload(url, fileName, target, pkg, icon, autoResume, cb, tYPE);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addNewDownload(String url, String fileName, String target, String pkg, String icon,
            boolean autoResume, RequestCallBack<File> cb, DL_TYPE tYPE, Context context, Activity activity) {
        DownloadService.getDownloadManager(context).mActivity = activity;
        addNewDownload(url, fileName, target, pkg, icon, autoResume, cb, tYPE, context);
    }
}
