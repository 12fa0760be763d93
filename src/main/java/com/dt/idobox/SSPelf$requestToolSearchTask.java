/*
 * Fetches the first tab's app list from the server while showing the owner's progress bar. On
 * success the reply is cached under "toolSearch" and regrouped into rows through resetList into
 * mTab1List; the adapter is switched to it only while the first tab is current (mCurTABMode 1). A
 * failed request sends message 2 to the owner's handler, which hides the progress bar and offers
 * the retry button when the first tab has nothing to show.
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

class SSPelf$requestToolSearchTask extends AsyncTask<Void, Void, String> {

    final SSPelf pelf;

    SSPelf$requestToolSearchTask(SSPelf pelf) {
        this.pelf = pelf;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        try {
            String s = HttpUtils
                    .commonGet(pelf.mContext, Constants.SERVER
                            + "service/toolSearch.do?pkg="
                            + pelf.mContext.getPackageName());
            if (!TextUtils.isEmpty(s)) {
                return s;
            }
        } catch (Exception e) {
            // Message 2 makes the owner's handler hide the progress bar and show the retry button
            // and logo if mTab1List is empty.
            pelf.mHandler.sendEmptyMessage(2);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            if (pelf.mBoxPro != null) {
                // The progress bar is hidden first, so it goes away even when parsing below
                // throws.
                pelf.mBoxPro.setVisibility(View.GONE);
            }
            ToolBoxListVO netTahpCache = pelf.mGson.fromJson(result,
                    ToolBoxListVO.class);
            if (netTahpCache != null) {
                if (netTahpCache.data != null) {
                    // Cached before resetList, which reorders and filters the same object's data
                    // in place; load and adapterNotifyForInstall read it back.
                    SerializableUtils.inputSerializableFile(netTahpCache,
                            "toolSearch", pelf.mContext);
                    pelf.mTab1List = new ArrayList<ToolBoxListVO>();
                    pelf.mTab1List.addAll(pelf.resetList(netTahpCache));
                    if (pelf.mCurTABMode == 1) {
                        pelf.mBoxAdapter.setmList(pelf.mTab1List);
                        pelf.mBoxAdapter.notifyDataSetChanged();
                        pelf.mLogoLayout.setVisibility(View.GONE);
                    }
                }
            }
            // Recomputed even after a failed fetch, so an empty first tab hides the list view.
            if (pelf.mCurTABMode == 1) {
                pelf.logicListViewVisible();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        // The progress bar is shown for the length of the request, provided getBoxView has created
        // it.
        if (pelf.mBoxPro != null) {
            pelf.mBoxPro.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
    }
}
