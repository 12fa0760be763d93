/*
 * Asks the server, by a POST to customGridSql.do, for the app_review_config rows that match this
 * package. When the first row is open and names a market app, it shows a dialog inviting the user
 * to rate the app. doInBackground returns the raw response or null, and onPostExecute parses it
 * and builds the dialog. Confirming opens the market intent from ChannelMgr, or calls
 * ChannelMgr.appRate when no intent comes back, and then records via GlobalConfigMgr that the user
 * rated. Cancelling stores the time of the dismissal instead.
 */
package com.dt.idobox.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.dt.idobox.AfinalHttp.AsyncTask;
import com.dt.idobox.R;
import com.dt.idobox.global.Constants;
import com.dt.idobox.global.GlobalConfigMgr;
import com.dt.idobox.mgr.ChannelMgr;
import com.dt.idobox.utils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class RqRateConfig extends AsyncTask<Void, Void, String> {
    public Context mContext;
    public RqRateConfig(Context context) {
        mContext = context;
    }

    @Override
    public String doInBackground(Void... voids) {
        try {
            // The form body filters the grid with a sql condition of app_packge.name equal to this
            // app's package.
            String request = "code=app_review_config&sql=app_packge.name=" + mContext.getPackageName();
            String result = HttpUtils.commonPost(mContext, Constants.SERVER + "service/customGridSql.do", request);
            // An empty body becomes null, which makes the JSONObject constructor in onPostExecute
            // throw, so no dialog appears.
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            JSONObject json = new JSONObject(s);
            if (json.optInt("result") == 0) {
                JSONArray dataArray = json.optJSONArray("data");
                if (dataArray != null) {
                    // Only the first row is used; an empty array throws here, and the empty catch
                    // drops the dialog.
                    JSONObject result = dataArray.getJSONObject(0);
                    int isOpen = result.optInt("is_open");//1 open
                    if (isOpen == 1) {
                        if (result.opt("market_package") != null){
                            JSONArray arrayPackage = result.optJSONArray("market_package");
                            if (arrayPackage!= null && arrayPackage.length() > 0) {
                                // The market package and search view name come from the first
                                // market_package element; the search keyword is this app's own
                                // package.
                                String marketpkg = arrayPackage.optJSONObject(0).optString("packageName");
                                String searchViewName = arrayPackage.optJSONObject(0).optString("searchViewName");
                                String searchKeyWord = mContext.getPackageName();
                                String alertContent = result.optString("alert_content");
                                showAppRankDialog(marketpkg, searchViewName, searchKeyWord, alertContent);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private void showAppRankDialog(final String marketPkg, final String searchViewName, final String searchPkg, String alertContent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.ido_rank);
        builder.setMessage(alertContent);
        builder.setPositiveButton(R.string.ido_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = ChannelMgr.getMarket(marketPkg, searchViewName, searchPkg, mContext);
                if (intent != null) {
                    mContext.startActivity(intent);
                } else {
                    ChannelMgr.appRate(mContext);
                }
                // Marked as rated whether the market page opened or the appRate fallback ran.
                GlobalConfigMgr.setIsRank(mContext, true);
            }
        });
        builder.setNegativeButton(R.string.ido_cannel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores the current time in seconds, as milliseconds divided by 1000.
                GlobalConfigMgr.setLastRankAlertTime(mContext, System.currentTimeMillis() / 1000);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
