/*
 * Sets up and opens the lock-screen beauty center. init sets the stream and apply ad animation
 * switches and prepares the ad SDKs and BTCInit, and showActivity opens BTCMainActivity for a
 * given menu.
 */
package api.lockscreen.importBeauC;

import a.iSDK_Constance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import api.beautyC.importDU.DUAPI_appAd;
import api.beautyC.importGDT.GDTapplyAPI_beauC;
import api.beautyC.importGDT.GDTstreamAPI_beauC;
import api.lockscreen.BeautyCenterApi_locks;

import com.ralrotro.beautify.center.BTCInit;
import com.ralrotro.beautify.center.activity.BTCMainActivity;

/**
 * 封面美化中心
 * */
public  class BeautyCenter_locks extends BeautyCenterApi_locks{

    /**
     * Order: animation flags first, then ad IDs only when iSDK_Constance.hasSDK_GDT holds, then
     * DUAPI_appAd init if an instance exists, then BTCInit.init.
     */
    @Override
    public void init(boolean isOpenStreamAnim, boolean isOpenApplyAnim) {
        GDTstreamAPI_beauC.sFlagOn = isOpenStreamAnim;
        GDTapplyAPI_beauC.sFlagOn = isOpenApplyAnim;
        if (iSDK_Constance.hasSDK_GDT){
            BTCInit.APPID = "YOUR_GDT_APP_ID";
            BTCInit.applyNativePosID = "YOUR_GDT_APPLY_NATIVE_POS_ID";
            BTCInit.streamNativePosID = "YOUR_GDT_STREAM_NATIVE_POS_ID";
        }
        DUAPI_appAd appAd = DUAPI_appAd.getInstance();
        // DUAPI_appAd is initialized only when getInstance returns one; otherwise that step is
        // skipped and BTCInit still runs.
        if (appAd!=null){
            appAd.init();
        }
        BTCInit.init();
    }

    @Override
    public void showActivity(Context context, String leftMenuName) {
        Intent i = new Intent(context, BTCMainActivity.class);
        // The menu name is passed to BTCMainActivity under the "appName" key.
        i.putExtra("appName",leftMenuName);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as an Application or a Service.
        if (!(context instanceof Activity)){
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }
}
