package com.lanvenor.autoupdater.version;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A new version as the update server describes it, read from JSON: versionCode, versionName and
 * downloadUrl are required; packageSize, releaseNotes, breakpointSupport, marketRelay (go through
 * an app market) and marketArray (the market packages, preferred first) may be left out.
 */
public class VersionProfile {
    private final int versionCode;
    private final String versionName;
    private final String downloadUrl;
    private final long packageSize;
    private final String releaseNotes;
    private final boolean breakpointSupport;
    private final boolean marketRelay;
    private final ArrayList<String> marketArray = new ArrayList<>();

    public VersionProfile(String json) throws JSONException {
        JSONObject profile = new JSONObject(json);
        versionCode = profile.getInt("versionCode");
        versionName = profile.getString("versionName");
        downloadUrl = profile.getString("downloadUrl");
        packageSize = profile.optLong("packageSize");
        releaseNotes = profile.optString("releaseNotes");
        breakpointSupport = profile.optBoolean("breakpointSupport");
        marketRelay = profile.optBoolean("marketRelay");
        JSONArray markets = profile.optJSONArray("marketArray");
        for (int i = 0; markets != null && i < markets.length(); i++) {
            marketArray.add(markets.getString(i));
        }
    }

    public int versionCode() {
        return versionCode;
    }

    public String versionName() {
        return versionName;
    }

    public String downloadUrl() {
        return downloadUrl;
    }

    public long packageSize() {
        return packageSize;
    }

    public String releaseNotes() {
        return releaseNotes;
    }

    public boolean breakpointSupport() {
        return breakpointSupport;
    }

    public boolean marketRelay() {
        return marketRelay;
    }

    public ArrayList<String> marketArray() {
        return marketArray;
    }
}
