/*
 * Chooses the per-app configuration by the host's package name and opens the store screen for that
 * app. init runs the matching class's static initConfig and copies its appName. showActivity then
 * starts BeautyActivity with that name as the "appName" extra, so init must come first for the
 * page to match the host.
 */
package api.toolbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import api.calculators.BeautyCenter_calculators;
import api.clock.BeautyCenter_clock;
import api.compass.BeautyCenter_compass;
import api.flashlight.BeautyCenter_flashlight;
import api.note.BeautyCenter_note;
import api.onekeylockscreen.BeautyCenter_onekeylockscreen;
import api.qrcode.BeautyCenter_qrcode;
import api.softkey.BeautyCenter_softkey;
import api.weather.BeautyCenter_weather;

import com.ralrotro.beautify.center.BTCInit;

/**
 * Toolbox App
 */
public class BeautyCenter_toolbox extends BeautyApi_toolbox {

    /**
     * Default page name, kept when the package name matches none of the branches in init; in that
     * case no initConfig runs at all.
     */
    public String appName = "dtFlashlight";

    @Override
    public void init(Context context) {
        // Exact string comparison: the package "com.zenvivel.note" runs
        // BeautyCenter_note.initConfig and sets appName to "dtNote", while a suffixed name like
        // "com.zenvivel.note.debug" matches nothing.
        String packageName = context.getPackageName();
        if (packageName.equals("com.ibox.calculators")) {//计算器
            BeautyCenter_calculators.initConfig();
            appName = BeautyCenter_calculators.appName;
        } else if (packageName.equals("com.ibox.flashlight")) {//手电筒
            BeautyCenter_flashlight.initConfig();
            appName = BeautyCenter_flashlight.appName;
        } else if (packageName.equals("com.zenvivel.note")) {//便签
            BeautyCenter_note.initConfig();
            appName = BeautyCenter_note.appName;
        } else if (packageName.equals("com.zenvivel.clock")) {//时钟
            BeautyCenter_clock.initConfig();
            appName = BeautyCenter_clock.appName;
        } else if (packageName.equals("com.iodkols.onekeylockscreen")) {//一键锁屏
            BeautyCenter_onekeylockscreen.initConfig();
            appName = BeautyCenter_onekeylockscreen.appName;
        } else if (packageName.equals("com.ltt.compass")) {//指南针
            BeautyCenter_compass.initConfig();
            appName = BeautyCenter_compass.appName;
        } else if (packageName.equals("com.ralrotro.qrcode")) {//二维码
            BeautyCenter_qrcode.initConfig();
            appName = BeautyCenter_qrcode.appName;
        } else if (packageName.equals("com.zenvivel.weather")) {//天气
            BeautyCenter_weather.initConfig();
            appName = BeautyCenter_weather.appName;
        } else if (packageName.equals("com.calralix.easysoftkey")) {//虚拟导航
            BeautyCenter_softkey.initConfig();
            appName = BeautyCenter_softkey.appName;
        }

    }

    @Override
    public void showActivity(Context context) {
        // Uses this instance's appName, so a call made before init opens the default
        // "dtFlashlight" page.
        showActivity(context, appName);
    }

    /**
     * Opens the store (BeautyActivity) with the page of the given app.
     */
    public static void showActivity(Context context, String appName) {
        Intent intent = new Intent(context, BeautyActivity.class);
        intent.putExtra("appName", appName);

        System.out.println(appName+" "+BTCInit.APPID+" "+BTCInit.applyNativePosID
                +" "+BTCInit.streamNativePosID);
        // Starting an activity from a context that is not an Activity, such as an application or
        // service context, requires FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
