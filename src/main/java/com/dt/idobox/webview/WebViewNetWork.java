/*
 * Fetches a remote config entry in doInBackground and decides in onPostExecute whether the desktop
 * icon may be created. doInBackground returns the HTTP body, or an empty string when the request
 * fails. onPostExecute parses that body into CreateIconBean and calls the callback. An empty reply
 * leaves the callback uncalled.
 */
package com.dt.idobox.webview;

import android.content.Context;
import android.text.TextUtils;

import com.dt.idobox.AfinalHttp.AsyncTask;
import com.dt.idobox.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

public class WebViewNetWork extends AsyncTask<Void, Void, String> {


    private Context mContext;
    private IconCreateCallback mCallback;
    private Gson mGson = new Gson();

    public WebViewNetWork(Context context, IconCreateCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Stays empty when either exception is caught, and onPostExecute treats that as no answer.
        String result = "";
        try {
            result = HttpUtils.commonGet(mContext, "http://config.example/service/customConfig.do?code=folder_create");
        } catch (HttpUtils.HttpStatusException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        if (!TextUtils.isEmpty(s)) {
            CreateIconBean createIconBean = null;
            try {
                createIconBean = mGson.fromJson(s, CreateIconBean.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }

            if (createIconBean == null || createIconBean.data == null || createIconBean.data.folder_create == null) {
                // 默认容错，只要数据有创建桌面图标就让用户创建
                mCallback.allowCreateIcon();
            }

            try {
                // An is_open of "0" allows creation and any other number does not call the
                // callback; a value that fails to parse goes to the catch, which does call it.
                int state = Integer.parseInt(createIconBean.data.folder_create.is_open);
                if (state == 0) {
                    mCallback.allowCreateIcon();
                }
            } catch (Exception e) {
                // 错误容错，只要数据有创建桌面图标就让用户创建
                mCallback.allowCreateIcon();
                e.printStackTrace();
            }
        }
    }

    public interface IconCreateCallback {
        void allowCreateIcon();
    }
}
