/*
 * Builds an ad configuration JSON with one native entry and one offer-wall entry and passes it to
 * DuAdNetwork.init. jumpToAdWall then opens the SDK's OfferWallAct for the same pid, 133915, with
 * tab colours supplied in a Bundle.
 */
package api.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import api.calculators.DuAdManagerApi_cal;

import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.offerwall.ui.OfferWallAct;

import org.json.JSONArray;
import org.json.JSONObject;

public class DuAdManager_note extends DuAdManagerApi_cal {
    /**
     * Field names of the JSON given to DuAdNetwork.init: top-level native and offerwall arrays,
     * each holding one object. Each object has a pid string and fbids, which is a four-string
     * array under native but one plain string under offerwall.
     */
    private static final String KEY_FBID = "fbids";
    private static final String KEY_NATVIVE = "native";
    private static final String KEY_OFFERWALL = "offerwall";
    private static final String KEY_PID = "pid";


    /**
     * Builds the network configuration JSON (native placements and offer wall)
     * and hands it to the ad SDK.
     */
    @Override
    public boolean ConfigDuadNetWork(Context context) {
        boolean ret = false;
        JSONObject allDuadJsonObject = new JSONObject();
        JSONArray siapidJsonArray = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_PID, "133915");
            JSONArray fbidJsonArray = new JSONArray();
            fbidJsonArray.put("xxxxxxxxxx");
            fbidJsonArray.put("xxxxxxxxxx");
            fbidJsonArray.put("xxxxxxxxxx");
            fbidJsonArray.put("xxxxxxxxxx");
            object.put(KEY_FBID, fbidJsonArray);
            siapidJsonArray.put(object);
            allDuadJsonObject.put(KEY_NATVIVE, siapidJsonArray);
            JSONArray wallidJSonArray = new JSONArray();
            JSONObject wallidObject = new JSONObject();
            wallidObject.put(KEY_PID, "133915");
            wallidObject.put(KEY_FBID, "YOUR_FACEBOOK_PLACEMENT_ID");
            wallidJSonArray.put(wallidObject);
            allDuadJsonObject.put(KEY_OFFERWALL, wallidJSonArray);
            // ret becomes true only if building the JSON and this call both finish without an
            // exception; otherwise the exception is printed and false is returned.
            DuAdNetwork.init(context, allDuadJsonObject.toString());
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    @Override
    public void jumpToAdWall(Activity activity) {
        Intent intent = new Intent(activity, OfferWallAct.class);
        Bundle bundle = new Bundle();
        // Stored as an int here, while the configuration stores the same pid as a string.
        bundle.putInt("pid", 133915);
        // Tab background, indicator and text colours are passed as #RRGGBB strings.
        bundle.putString("KEY_TAB_BACKGROUND_COLOR", "#EDEDED");
        bundle.putString("KEY_TAB_INDICATOR_COLOR", "#1C86EE");
        bundle.putString("KEY_TAB_TEXT_COLOR", "#000000");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
