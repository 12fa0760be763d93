/*
 * Fetches the second tab's app list from the server, then, on the UI thread, starts the title
 * settings task, caches the reply under "diySearch" and rebuilds the owner's mTab2List through
 * resetList. The adapter is switched to the new list only while the second tab is current
 * (mCurTABMode 2), so a reply that arrives after the user left that tab just updates the list in
 * the background.
 */
package com.dt.idobox;

import android.text.TextUtils;
import android.view.View;

import com.dt.idobox.AfinalHttp.AsyncTask;
import com.dt.idobox.bean.ToolBoxListVO;
import com.dt.idobox.global.Constants;
import com.dt.idobox.utils.HttpUtils;
import com.dt.idobox.utils.SerializableUtils;

import java.util.ArrayList;

class SSPelf$requestDiySearch extends AsyncTask<Void, Void, String> {

    final SSPelf pelf;

    SSPelf$requestDiySearch(SSPelf pelf) {
        this.pelf = pelf;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            String s = HttpUtils.commonGet(pelf.mContext, Constants.SERVER
                    + "service/diySearch.do?pkg=" + pelf.mContext.getPackageName());
            // An empty or null body, or any exception, yields null, which onPostExecute sees as a
            // failed fetch.
            if (!TextUtils.isEmpty(s)) {
                return s;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            // Started before the reply is parsed, so the tab titles are refreshed even when this
            // reply is null or fails to parse.
            new SSPelf$RequestProConfigDiyBoxInfoTask(pelf)
                    .execute((Void[]) null);

            ToolBoxListVO netDiyTabCache = pelf.mGson.fromJson(
                    result, ToolBoxListVO.class);
            if (netDiyTabCache != null) {
                if (netDiyTabCache.data != null) {
                    // Written before resetList, which reorders and filters the same object's data
                    // in place; load and adapterNotifyForInstall read this cache back.
                    SerializableUtils.inputSerializableFile(
                            netDiyTabCache, "diySearch", pelf.mContext);
                    pelf.mTab2List = new ArrayList<ToolBoxListVO>();
                    pelf.mTab2List
                            .addAll(pelf.resetList(netDiyTabCache));
                    if (pelf.mCurTABMode == 2) {
                        pelf.mBoxAdapter.setmList(pelf.mTab2List);
                        pelf.mBoxAdapter.notifyDataSetChanged();
                        pelf.mLogoLayout.setVisibility(View.GONE);
                    }
                }
            }
            // Runs whether or not the fetch worked, so an empty second tab hides the list view.
            if (pelf.mCurTABMode == 2) {
                pelf.logicListViewVisible();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
