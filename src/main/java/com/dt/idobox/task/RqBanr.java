/*
 * Picks the banner ad entries this app should show, using the sdk_ad_config switch and its grid
 * data, and reports the choice to the constructor's Handler. onPreExecute decides from copies
 * saved by an earlier run. doInBackground then fetches both tables from the server again, stores
 * them under the same names and decides a second time, so the cached answer is posted first and
 * the network answer after it. Both passes filter the same way: an entry must pass isShowImage and
 * carry is_open 1. The kept entries are serialized back into a JSON array string, keeping their
 * original order.
 */
package com.dt.idobox.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dt.idobox.AfinalHttp.AsyncTask;
import com.dt.idobox.global.Constants;
import com.dt.idobox.utils.HttpUtils;
import com.dt.idobox.utils.SerializableUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Same banner flow: message 0 carries a JSON array string of entries to show (SSPelf's handler
 * shows them), and empty message 4 hides the banner. onPreExecute and doInBackground may each send
 * one.
 */
public class RqBanr extends AsyncTask<Void, Void, String> {
    public Context mContext;
    /**
     * Target of every message sent by both passes. Messages from doInBackground are posted from a
     * worker thread and handled on the handler's looper.
     */
    public Handler handler;

    public RqBanr(Context context, Handler handler) {
        this.mContext = context;
        this.handler = handler;
    }

    private void sendMsgForHideBanner() {
        handler.sendEmptyMessage(4);
    }

    /**
     * Looks only at the first object of the entry's app_packge array: name All matches any host,
     * and any other name must equal this app's package exactly. A null entry is accepted. An entry
     * without app_packge, or whose first element is not an object, is rejected.
     */
    public boolean isShowImage(JSONObject object) {
        if (object == null) {
            return true;
        }
        //将AppConfig配置表格中的sql字段改为如下数据类型图片才能根据package显示隐藏
        //{'app_packge.name':'All'}
        if (object.optJSONArray("app_packge") != null) {
            JSONArray array = object.optJSONArray("app_packge");
            JSONObject obj = array.optJSONObject(0);
            if (obj != null) {
                if (obj.optString("name").equals("All") || obj.optString("name").equals(mContext.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onPreExecute() {
        try {
            // Text saved by a previous doInBackground. Empty text hides the banner at once.
            String json = (String) SerializableUtils.readSerializableFile("customConfig_sdk_ad_config", mContext);
            if (!TextUtils.isEmpty(json)) {
                JSONObject customConfig = new JSONObject(json);
                JSONObject data = customConfig.optJSONObject("data");
                // optInt treats a missing or non-numeric is_open as 0, so such a config counts as
                // closed and hides the banner.
                if (data != null && data.optJSONObject("sdk_ad_config") != null && data.optJSONObject("sdk_ad_config").optInt("is_open") == 1) {
                    String jsonGridSql = (String) SerializableUtils.readSerializableFile("customGridSql_sdk_ad_config", mContext);
                    JSONObject dataGridSql = new JSONObject(jsonGridSql);
                    List<JSONObject> objectList = new ArrayList<>();
                    JSONArray contentArray = dataGridSql.optJSONArray("data");
                    // In this cached pass, an open config whose saved grid has no data array, or
                    // an empty one, hides the banner.
                    if (contentArray != null && contentArray.length() > 0) {
                        for (int i = 0; i < contentArray.length(); i++) {
                            if (isShowImage(contentArray.optJSONObject(i))) {
                                if (contentArray.optJSONObject(i).optInt("is_open") == 1) {
                                    objectList.add(contentArray.optJSONObject(i));
                                }
                            }
                        }
                        // When every entry is filtered out, the resulting empty array leads to the
                        // hide message rather than an empty list.
                        JSONArray fileArray = new JSONArray(objectList);
                        if (fileArray.length() == 0) {
                            sendMsgForHideBanner();
                        } else {
                            String content = fileArray.toString();
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = content;
                            handler.sendMessage(msg);
                        }
                    }else {
                        sendMsgForHideBanner();
                    }
                } else {
                    sendMsgForHideBanner();
                }
            } else {
                sendMsgForHideBanner();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    @Override
    public String doInBackground(Void... voids) {
        try {
            //1.获取广告配置信息
            String request = Constants.SERVER + "service/customConfig.do?code=sdk_ad_config&pkg=" + mContext.getPackageName();
            String s = HttpUtils.commonGet(mContext, request);
            if (!TextUtils.isEmpty(s)) {
                // Parsing comes before saving, so only text that parses as JSON is written to the
                // cache.
                JSONObject customConfig = new JSONObject(s);
                //保存网络端的广告配置信息
                SerializableUtils.inputSerializableFile(s, "customConfig_sdk_ad_config", mContext);
                //2.根据广告配置表是否开启来获取广告数据表
                JSONObject data = customConfig.optJSONObject("data");
                if (data != null && data.optJSONObject("sdk_ad_config") != null && data.optJSONObject("sdk_ad_config").optInt("is_open") == 1) {
                    //如果广告配置表为开启状态就去获取广告数据表
                    String requestBody = "code=sdk_ad_config&pkg=" + mContext.getPackageName();
                    String jsonStringRequestUrl = Constants.SERVER + "service/customGridSql.do?" + requestBody;
                    // The grid is fetched only while the switch is open, and it is cached only
                    // when result is 0, so a failed reply keeps the previous grid for the next
                    // cached pass.
                    String jsonString = HttpUtils.commonGet(mContext, jsonStringRequestUrl);
                    JSONObject dataJson = new JSONObject(jsonString);
                    //保存网络数据表的信息
                    if (dataJson.optInt("result") == 0) {
                        SerializableUtils.inputSerializableFile(jsonString, "customGridSql_sdk_ad_config", mContext);
                        List<JSONObject> objectList = new ArrayList<>();
                        JSONArray contentArray = dataJson.optJSONArray("data");
                        // In this network pass, a missing or empty data array sends nothing, so
                        // the cached pass's message remains in effect.
                        if (contentArray != null && contentArray.length() > 0) {
                            //获取所有符合条件的广告集合
                            for (int i = 0; i < contentArray.length(); i++) {
                                if (isShowImage(contentArray.optJSONObject(i))) {
                                    //取出广告数据表中的所有广告，根据当前packageName判断是否是当前受控app的广告
                                    if (contentArray.optJSONObject(i).optInt("is_open") == 1) {
                                        objectList.add(contentArray.optJSONObject(i));
                                    }
                                }
                            }
                            JSONArray fileArray = new JSONArray(objectList);
                            if (fileArray.length() == 0) {
                                sendMsgForHideBanner();
                            } else {
                                String content = fileArray.toString();
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = content;
                                // Posted after any message from onPreExecute, so the handler
                                // receives the network answer last.
                                handler.sendMessage(msg);
                            }
                        }
                    } else {
                        sendMsgForHideBanner();
                    }
                } else {
                    sendMsgForHideBanner();
                }
            } else {
                sendMsgForHideBanner();
            }

        } catch (Exception e1) {
            // Errors are only printed; no hide message is sent on failure.
            e1.printStackTrace();
        }
        // The return value is unused; results travel only through the handler.
        return null;
    }
}
