package api.weather;

import a.iSDK_Constance;

import com.ralrotro.beautify.center.BTCInit;

/**
 * Weather App
 *
 */
public class BeautyCenter_weather {

    public static String appName = "dtWeather";

    public static void initConfig() {

        // Same order as the other apps: optional ID override, init(), then initData().
        if (iSDK_Constance.hasSDK_GDT) {

            BTCInit.APPID= "YOUR_GDT_APP_ID_WEATHER";
            BTCInit.applyNativePosID = "YOUR_GDT_APPLY_POS_ID_WEATHER";
            BTCInit.streamNativePosID = "YOUR_GDT_STREAM_POS_ID_WEATHER";
        }

        BTCInit.init();
        BTCInit.initData();
    }
}
