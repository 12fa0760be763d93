/*
 * Loads the notification app list, either from a JSON string passed to the constructor or by a GET
 * to the server's appConfigArray endpoint, and parses it with Gson into a NotificationAppConfigVO.
 * A non-null result is saved as a serialized file under Constants.IBOXDIR and then handed to
 * INotifiMgr.AppConfigNetConverLocal. After that, the icon of each listed app is downloaded into
 * Constants.ICONDIR unless a file with that name already exists. Each finished download calls
 * INotification.showINotification. All of this work runs in doInBackground, and onPostExecute
 * ignores the returned JSON.
 */
package com.dt.idobox.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dt.idobox.AfinalHttp.AsyncTask;
import com.dt.idobox.bean.APP;
import com.dt.idobox.bean.NotificationAppConfigVO;
import com.dt.idobox.global.Constants;
import com.dt.idobox.noti.INotifiMgr;
import com.dt.idobox.noti.INotification;
import com.dt.idobox.utils.HttpUtils;
import com.dt.idobox.utils.SerializableUtils;
import com.google.gson.Gson;

import cache.CacheMode;
import callback.FileCallback;
import request.GetRequest;
import response.HttpResponse;

import java.io.File;

public class RqAppConfig extends AsyncTask<Void, Void, String> {
    public Context mContext;
    public String mJson;
    public Gson mGson = new Gson();
    /**
     * Parsed response, assigned and read only inside doInBackground.
     */
    public NotificationAppConfigVO mNotificationAppConfigVO;

    public RqAppConfig(Context context) {
        mContext = context;
        mJson = "";
    }

    /**
     * A non-empty JSON string given here is used instead of a network request; an empty or null
     * one makes doInBackground fetch from the server.
     */
    public RqAppConfig(Context context, String s) {
        mContext = context;
        mJson = s;
    }

    @Override
    public void onPostExecute(String aVoid) {
    }

    @Override
    public String doInBackground(Void... voids) {
        try {
            String s;
            if (!TextUtils.isEmpty(mJson)) {
                s = mJson;
            } else {
                // The t parameter is the current time in whole seconds (milliseconds divided by
                // 1000), so requests made in different seconds carry different URLs.
                String request = Constants.SERVER + "service/appConfigArray.do?pkg=" +
                        mContext.getPackageName() + "&t=" + System.currentTimeMillis() / 1000;
                s = HttpUtils.commonGet(mContext, request);
            }
            try {

                mNotificationAppConfigVO = mGson.fromJson(s, NotificationAppConfigVO.class);


                if (mNotificationAppConfigVO != null) {
                    // Both saving and the local conversion happen only for a non-null parse
                    // result, and saving comes first.
                    SerializableUtils.inputSerializableFile(Constants.IBOXDIR, mNotificationAppConfigVO, "NotificationAppConfig_Net");
                    INotifiMgr.AppConfigNetConverLocal(mContext, mNotificationAppConfigVO);
                }


                // Each app runs inside its own try, so an entry that throws (for example, one with
                // a null icon URL in getNameByUrl) does not stop the remaining icons.
                for (APP app : mNotificationAppConfigVO.data) {
                    try {

                        String fileName = Constants.ICONDIR + getNameByUrl(app.icon);

                        File file = new File(fileName);

                        // The check uses the same directory and file name that the FileCallback
                        // writes to, so an icon that is already on disk is not fetched again.
                        if (!file.exists()) {

                            GetRequest<File> request = new GetRequest<File>(app.icon);
                            request.cacheMode(CacheMode.NO_CACHE);
                            request.execute(new FileCallback(Constants.ICONDIR, getNameByUrl(app.icon)) {
                                @Override
                                public void onError(HttpResponse<File> response) {
                                    super.onError(response);
                                }

                                @Override
                                public void onSuccess(HttpResponse<File> response) {
                                    Log.e("INotifiMgr", "   down success;    file.getAbsolutePath():"
                                            + response.getBody().getName() + "     isFromCache:" + response.isFromCache());
                                    // This runs once per successful download, so several new icons
                                    // trigger several calls.
                                    INotification.showINotification(mContext);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns the raw JSON, whether it came from the constructor or the server, even when
            // parsing or downloads failed inside the inner try.
            return s;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Takes everything after the last slash, so a/b/icon.png gives icon.png. A URL with no slash
     * is returned whole, because lastIndexOf gives -1 and the substring starts at 0.
     */
    private String getNameByUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1, url.length());
    }
}
