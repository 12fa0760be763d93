/*
 * Decides whether the SDK stays closed for a delay after the first check on certain distribution
 * channels. It reads the channel from the app manifest meta-data, looks it up in a JSON list
 * bundled as a raw resource, and on the first check stores a reopen time through SharePreMgr.
 * Later checks compare the current time with that stored time and set the closed flag that
 * isSDKCloseByMtk and isDelayOpenByMtk read back. A switch object read from a serialized file,
 * when present, keeps the flag from being set to true during the delay.
 */
package com.cytalin.ggs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.cytalin.ggs.bean.MarketDelayVO;
import com.cytalin.ggs.bean.SwitchVO;
import com.dt.idobox.utils.SerializableUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 市场延时展示调用管理类
 *
 */

public class MtkMgr {


    private static Gson mGson = new Gson();

    /**
     * 获取Umeng渠道号
     */
    public static String getUmengChannel(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object obj = applicationInfo.metaData.get("UMENG_CHANNEL");
            if (obj instanceof Integer) {
                return applicationInfo.metaData.getInt("UMENG_CHANNEL") + "";
            } else if (obj instanceof String) {
                return applicationInfo.metaData.getString("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 校验市场延时控制
     */
    public static void checkMktDelay(Context mCtx) {
        MarketDelayVO.MarketVO marketDelayBean = getMarketDelayBean(mCtx);
        if (marketDelayBean != null) {
            long nextShowSdkTime = SharePreMgr.getMktDelaySDK(mCtx);
            SwitchVO notifBean = getNotifcationSwitchVO();
            if (nextShowSdkTime == 0) {
                // First check: the reopen time is now plus delayTime hours in seconds; for
                // delayTime 24 and now 1,000,000 it stores 1,086,400.
                SharePreMgr.setMktDelaySDK(mCtx, System.currentTimeMillis() / 1000 + marketDelayBean.getDelayTime() * 60 * 60);
                // Without the switch object the SDK is closed at once; with it the flag is left
                // unchanged.
                if (notifBean == null) {
                    SharePreMgr.setSDKCloseByMtk(mCtx, true);
                }
            } else if (System.currentTimeMillis() / 1000 < nextShowSdkTime) {
                if (notifBean == null) {
                    SharePreMgr.setSDKCloseByMtk(mCtx, true);
                }
            } else {
                // The delay has passed, so the flag is cleared while the stored reopen time stays
                // set, and every later check lands here too.
                SharePreMgr.setSDKCloseByMtk(mCtx, false);
            }
        } else {
            // Channels not found in the bundled list are never closed.
            SharePreMgr.setSDKCloseByMtk(mCtx, false);
        }
    }

    /**
     * 读取通知开关的对象
     */
    public static SwitchVO getNotifcationSwitchVO() {
        SwitchVO notifcationSwitchVO = null;
        try {
            notifcationSwitchVO = (SwitchVO) SerializableUtils.readSerializableFile(Constants.IBOXDIR, Constants.serial_switch, SwitchVO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notifcationSwitchVO;
    }

    /**
     * SDK是否被关闭
     *
     * @return true被关闭，false未被关闭
     */
    public static boolean isSDKCloseByMtk(Context ctx) {
        return SharePreMgr.getSDKCloseByMtk(ctx);
    }

    /**
     * 是否延时打开
     * false 没有延时，true,延时;
     */
    public static boolean isDelayOpenByMtk(Context pContext) {
        return SharePreMgr.getSDKCloseByMtk(pContext);
    }

    /**
     * Parses the bundled JSON and returns the entry whose name equals the channel, or null when
     * the resource text is empty or no entry matches; the channel is read again from the manifest
     * for every entry compared.
     */
    public static MarketDelayVO.MarketVO getMarketDelayBean(Context pContext) {
        MarketDelayVO delayVO;
        String str = readMarketStr(pContext);
        if (!TextUtils.isEmpty(str)) {
            delayVO = mGson.fromJson(str, MarketDelayVO.class);
            List<MarketDelayVO.MarketVO> lists = delayVO.getData();
            for (MarketDelayVO.MarketVO delayBean : lists) {
                if (delayBean.getName().equals(getUmengChannel(pContext))) {
                    return delayBean;
                }
            }
        }
        return null;
    }

    //读取市场延时json
    public static synchronized String readMarketStr(Context pContext) {
        Resources res = pContext.getResources();
        StringBuffer sb = null;
        sb = new StringBuffer();
        sb.append("");
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = res.openRawResource(R.raw.ido_market);
            br = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 市场延时控制回调接口
     */
    public interface onMarketListener {
        public void marketDelay();
    }

    /**
     * True only when the channel is exactly "360"; isGooglePlay below works the same way for
     * "googleplay".
     */
    public static boolean is360(Context pContextContext) {
        try {
            if ("360".equals(getUmengChannel(pContextContext))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isGooglePlay(Context pContextContext) {
        try {
            if ("googleplay".equals(getUmengChannel(pContextContext))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

}
