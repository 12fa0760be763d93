/*
 * Performs one GET for this package's zenvivelConfigSwitch custom config and parses it with Gson
 * into BoxTabConfigVO. Then it saves the current Constants.isShowTabSecond through
 * GlobalConfigMgr.setTab2Switch.
 */
package com.dt.idobox.task;

import android.content.Context;

import com.dt.idobox.AfinalHttp.AsyncTask;
import com.dt.idobox.bean.BoxTabConfigVO;
import com.dt.idobox.global.Constants;
import com.dt.idobox.global.GlobalConfigMgr;
import com.dt.idobox.utils.HttpUtils;
import com.google.gson.Gson;

/**
 * Fetches the zenvivelConfigSwitch config and updates Constants.dmSort.
 */
public class RqSwitchConfig extends AsyncTask<Void, Void, Void> {
    public Context mContext;
    public Gson mGson = new Gson();

    public RqSwitchConfig(Context context) {
        mContext = context;
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            String request = Constants.SERVER + "/service/customConfig.do?code=zenvivelConfigSwitch&pkg=" + mContext
                    .getPackageName();
            String response = HttpUtils.commonGet(mContext, request);
            BoxTabConfigVO boxTabConfigVO = mGson.fromJson(response, BoxTabConfigVO.class);
            // Each level is null-checked, so a response without data or the switch object leaves
            // Constants.dmSort and the saved switch unchanged. Network or parse failures are only
            // printed.
            if (boxTabConfigVO != null && boxTabConfigVO.data != null && boxTabConfigVO.data.zenvivelConfigSwitch != null) {
                Constants.dmSort = boxTabConfigVO.data.zenvivelConfigSwitch.dm_sort;
                GlobalConfigMgr.setTab2Switch(mContext, Constants.isShowTabSecond);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
