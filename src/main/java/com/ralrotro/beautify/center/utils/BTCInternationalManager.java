/*
 * Caches the device locale in static state and answers language and country questions about it.
 * initLocal stores the current configuration locale, checkLocaleChanged compares the live locale
 * with that cache and replaces the cache when they differ, and getCurrentLocale and
 * getLanguage_Country read the cache. The Chinese-language and China-country checks skip the cache
 * and read the app-wide context's configuration on every call.
 */
package com.ralrotro.beautify.center.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.b.i.AppContext;

import java.util.Locale;

public class BTCInternationalManager {

    private static Locale mLocale;
    private static String m_sim_county_iso;

    public static void initLocal(Context context){
        // getCurrentLocale and getLanguage_Country return null until this or checkLocaleChanged
        // has stored a locale.
        mLocale =context.getResources().getConfiguration().locale;
    }

    public static String localCounty(Context context){
        return getcurrLocale(context).getCountry();
    }
    public static Locale getcurrLocale(Context context) {
        Resources resources = context.getResources();//获得res资源对象
        Configuration config = resources.getConfiguration();//获得设置对象
        return config.locale;
    }
    public static boolean checkLocaleChanged(Context context){
        boolean b_local_chanaged = false;
        Locale l = getcurrLocale(context);
        // If nothing is cached yet, equals(null) is false, so the first call reports a change and
        // fills the cache.
        if(!l.equals(mLocale)){
            b_local_chanaged = true;
            mLocale = l;
        }
        return b_local_chanaged;
    }
    public static String getSIMCounty(){
        if(TextUtils.isEmpty(m_sim_county_iso)){
            return "";
        }else{
            return m_sim_county_iso;
        }
    }

    public static  Locale getCurrentLocale(){
        return mLocale;
    }

    public static String getLanguage_Country(){
        if(mLocale != null){
            // The country is upper-cased, so language "zh" with country "cn" gives "zh_CN".
            return mLocale.getLanguage() + "_" + mLocale.getCountry().toUpperCase();
        }else{
            return null;
        }
    }

    public static boolean currentLanguageIsZH() {
        String current = AppContext.get().getResources().getConfiguration().locale.getLanguage().toLowerCase();
        String china = Locale.CHINA.getLanguage().toLowerCase();
        // Matching uses contains against Locale.CHINA's language "zh", so a current language of
        // "zh" passes.
        if (!current.contains(china)) {
            return false;
        }
        return true;
    }

    public static boolean currentCountryIsChina() {
        String strCountry = AppContext.get().getResources().getConfiguration().locale.getCountry();
        // Compared ignoring case against "CN", so "cn" also counts as China.
        if (strCountry.equalsIgnoreCase(Locale.CHINA.getCountry())) {
            return true;
        }
        return false;
    }

    public static String getLanguageInfo() {
        // Every language other than Chinese falls back to "en".
        if (currentLanguageIsZH()) {
            return "zh";
        }
        return "en";
    }
}
