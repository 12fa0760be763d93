/*
 * Background task that fetches the box's tab title settings from the server and applies them to
 * the tab text views. doInBackground parses the reply with the owner's Gson, writes the titles
 * into static Constants fields, downloads the icon and serializes the whole reply; onPostExecute
 * then shows the titles and saves them through GlobalConfigMgr so getBoxView can reuse them later.
 * requestDiySearch.onPostExecute starts it. Any exception in the background step is only printed,
 * so onPostExecute still runs with whatever titles Constants holds at that moment.
 */
package com.dt.idobox;

import android.text.TextUtils;

import com.dt.idobox.AfinalHttp.AsyncTask;
import com.dt.idobox.bean.ProConfigDiyBoxInfoVO;
import com.dt.idobox.global.Constants;
import com.dt.idobox.global.GlobalConfigMgr;
import com.dt.idobox.global.IUtils;
import com.dt.idobox.utils.DeviceUtil;
import com.dt.idobox.utils.FileHelper;
import com.dt.idobox.utils.HttpUtils;
import com.dt.idobox.utils.SerializableUtils;

class SSPelf$RequestProConfigDiyBoxInfoTask extends
        AsyncTask<Void, Void, Void> {

    final SSPelf pelf;

    SSPelf$RequestProConfigDiyBoxInfoTask(SSPelf pelf) {
        this.pelf = pelf;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String proConfigDiyBoxInfoStr = "";
        try {
            proConfigDiyBoxInfoStr = HttpUtils
                    .commonGet(
                            pelf.mContext,
                            Constants.SERVER
                                    + "service/proConfig.do?code=DIYBOX_INFO&pkg="
                                    + pelf.mContext.getPackageName());

            // Gson returns null for a null or empty body, which the check below skips, leaving
            // Constants untouched.
            ProConfigDiyBoxInfoVO vo = pelf.mGson.fromJson(
                    proConfigDiyBoxInfoStr, ProConfigDiyBoxInfoVO.class);
            if (vo != null) {
                Constants.TAB_chTitle = vo.data.DIYBOX_INFO.chTitle;
                Constants.TAB_enTitle = vo.data.DIYBOX_INFO.enTitle;
                Constants.TAB_subEnTitle = vo.data.DIYBOX_INFO.subEnTitle;
                // The icon is fetched only for a non-empty URL, and stored under a file name
                // IUtils derives from that URL.
                if (!TextUtils.isEmpty(vo.data.DIYBOX_INFO.icon)) {
                    FileHelper.downFile(vo.data.DIYBOX_INFO.icon,
                            Constants.ICONDIR,
                            IUtils.getIconNameByUrl(vo.data.DIYBOX_INFO.icon));
                }
                // The parsed reply is kept on disk under "proconfigdiyboxinfo" in the box
                // directory.
                SerializableUtils.inputSerializableFile(Constants.IBOXDIR, vo,
                        "proconfigdiyboxinfo");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs only once getBoxView has built the adapter, since the tab text views are created
        // there as well.
        if (pelf.mBoxAdapter != null) {
            // A locale containing "zh" sets just the first tab's Chinese title; any other locale
            // sets the English title on the first tab and the English subtitle on the second, and
            // stores both.
            if (DeviceUtil.getLocalLanguage().contains("zh")) {
                pelf.tab_1_txt.setText(Constants.TAB_chTitle);
                GlobalConfigMgr.setTab1TitleNameCN(pelf.mContext,Constants.TAB_chTitle);
            } else {
                pelf.tab_1_txt.setText(Constants.TAB_enTitle);
                pelf.tab_2_txt.setText(Constants.TAB_subEnTitle);
                GlobalConfigMgr.setTab1TitileNameEN(pelf.mContext,Constants.TAB_enTitle);
                GlobalConfigMgr.setTab2TitleNameEN(pelf.mContext,Constants.TAB_subEnTitle);
            }
            pelf.mBoxAdapter.notifyDataSetChanged();
        }
    }
}
