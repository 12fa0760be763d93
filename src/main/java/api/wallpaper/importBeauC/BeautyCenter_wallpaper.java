/*
 * Sets up the store for the wallpaper app: it stores the two ad switches and overrides the ad IDs
 * when iSDK_Constance.hasSDK_GDT is true. It initialises DUAPI_appAd if getInstance returns an
 * object, then runs BTCInit.init followed by BTCInit.initData.
 */
package api.wallpaper.importBeauC;

import a.iSDK_Constance;

import api.beautyC.importDU.DUAPI_appAd;
import api.beautyC.importGDT.GDTapplyAPI_beauC;
import api.beautyC.importGDT.GDTstreamAPI_beauC;

import com.ralrotro.beautify.center.BTCInit;

/**
 * Wallpaper App
 */
public class BeautyCenter_wallpaper {

    /**
     *
     * @param streamFlagOn 是否开启（信息流）广告
     * @param applyFlagOn 是否开启（应用内）广告
     */
    public void init(boolean streamFlagOn, boolean applyFlagOn) {
        GDTstreamAPI_beauC.sFlagOn = streamFlagOn;//开启信息流广告总开关
        GDTapplyAPI_beauC.sFlagOn = applyFlagOn;//开启应用内广告总开关

        if(iSDK_Constance.hasSDK_GDT){

            BTCInit.APPID= "YOUR_GDT_APP_ID_WALLPAPER";
            BTCInit.applyNativePosID = "YOUR_GDT_APPLY_POS_ID_WALLPAPER";
            BTCInit.streamNativePosID = "YOUR_GDT_STREAM_POS_ID_WALLPAPER";
        }

        // A null instance just skips this step; the BTCInit setup below still runs.
        DUAPI_appAd duapi_appAd = DUAPI_appAd.getInstance();
        if(duapi_appAd!=null){
            duapi_appAd.init();//初始化接口
        }

        BTCInit.init();
        BTCInit.initData();
    }
}
