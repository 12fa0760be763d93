/*
 * Stores the tab configuration JSON in shared preferences and turns it into a localized list of
 * title beans, falling back to the bundled tab.json asset when nothing has been saved. Both
 * readers (the timestamp and the title list) first take the stored string and, if it is empty,
 * read the asset instead. The list path then pulls the "list" and "i18n" fields and hands them to
 * parseJson, which replaces each entry's titleKey with its translation for the current language
 * and country. Every method catches its own exceptions and prints them, so callers get null rather
 * than an exception.
 */
package com.ralrotro.beautify.center.dao;

import android.content.Context;

import com.b.e.Prefs;
import com.ralrotro.beautify.center.bean.BTCTitleBeanResp;
import com.ralrotro.beautify.center.utils.BTCInternationalManager;
import com.ralrotro.beautify.center.utils.BTCJsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

public class BTCMainTabManager {

    private Context mContext;
    public BTCMainTabManager(Context context)
    {
        this.mContext = context;
    }

    //Tab配置的key值
    public String key_tabJson = "tabJson";

    /**
     * 保存配置的json到sp
     */
    public void setTabAppPreference(String tabJson) {
        Prefs.put(key_tabJson, tabJson);
    }

    /**
     * 获取配置的Json
     */
    public String getAppPreferenceTabJson() {
        return Prefs.getString(key_tabJson, "");
    }

    /**
     * 从配置中获取时间戳
     */
    public String getTabTimeStampFromAppPreferencd() {
        // An empty value means nothing has been saved, because the getter defaults to an empty
        // string. If the asset read also fails, content is null, the JSONObject constructor
        // throws, and the catch below leaves the method returning null.
        String content = getAppPreferenceTabJson();
        if (content.isEmpty()) {
            content = loadFromAssetsTitleJson();
        }
        String str = null;
        try {
            JSONObject tabConfig = new JSONObject(content);
            // A config without "timestamp" yields "0", so it compares as the oldest possible
            // value. Only a failed parse returns null.
            if (tabConfig.has("timestamp")) {
                str = tabConfig.getString("timestamp");
            } else {
                str = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    public List<BTCTitleBeanResp> getFromTitleList() {
        List<BTCTitleBeanResp> result = null;
        try {
            String content = getAppPreferenceTabJson();
            if (content.isEmpty()) {
                content = loadFromAssetsTitleJson();
            }
            JSONObject tabConfig = new JSONObject(content);
            // getString throws if either "list" or "i18n" is missing, so a config that has a list
            // but no i18n block produces null rather than an untranslated list.
            String mTitleList = tabConfig.getString("list");
            String mi18n = tabConfig.getString("i18n");
            List<BTCTitleBeanResp> temp = parseJson(mTitleList, mi18n);
            result = temp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The list is parsed first and assigned to result before the translation loop. If a
     * translation throws partway through, the caller still gets the list, with titles translated
     * only up to the failing entry.
     */
    public List<BTCTitleBeanResp> parseJson(String mTitleList, String mi18n) {
        List<BTCTitleBeanResp> result = null;
        try {
            List<BTCTitleBeanResp> temp = BTCJsonUtils.fromJsonArray(mTitleList, BTCTitleBeanResp.class);
            result = temp;
            if (temp != null && !temp.isEmpty()) {
                String Language_Country = BTCInternationalManager.getLanguage_Country();
                for (BTCTitleBeanResp entity : temp) {
                    entity.titleKey = BTCJsonUtils.getTranslate(mi18n, entity.titleKey, Language_Country);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Does the same work as getFromTitleList, but on a caller-supplied config string, with no
     * preference lookup and no asset fallback.
     */
    public List<BTCTitleBeanResp> parseJson(String content) {
        List<BTCTitleBeanResp> result = null;
        try {
            JSONObject tabConfig = new JSONObject(content);
            String mTitleList = tabConfig.getString("list");
            String mi18n = tabConfig.getString("i18n");
            List<BTCTitleBeanResp> temp = BTCJsonUtils.fromJsonArray(mTitleList, BTCTitleBeanResp.class);
            result = temp;
            if (temp != null && !temp.isEmpty()) {
                String Language_Country = BTCInternationalManager.getLanguage_Country();
                for (BTCTitleBeanResp entity : temp) {
                    entity.titleKey = BTCJsonUtils.getTranslate(mi18n, entity.titleKey, Language_Country);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    public String loadFromAssetsTitleJson() {
        String Result = null;
        InputStream inputStream = null;
        ByteArrayOutputStream out = null;
        try {
            inputStream = mContext.getResources().getAssets().open("tab.json");
            // available() only sets the buffer size. The loop keeps reading until read returns -1,
            // so a low estimate just means more passes through the loop.
            int size = inputStream.available();
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[size];
            int l;
            while ((l = inputStream.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, l);
            }
            // The accumulated bytes are decoded as UTF-8 only after the whole stream has been
            // read, so multi-byte characters split across reads stay intact.
            Result = new String(out.toByteArray(), "utf-8");

        } catch (Exception e) {
            // 读取失败时返回null
        } finally {
            // Both streams are closed independently, so a failure closing one still lets the other
            // close.
            if (out != null)
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return Result;
    }
}
