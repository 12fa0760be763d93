/*
 * Sets up the DuAdNetwork ad SDK and opens its offer-wall screen, with one placement id shared by
 * both paths. ConfigDuadNetWork builds a JSON object with a "native" array and an "offerwall"
 * array, each holding one object of pid and fbids, and hands its string form to DuAdNetwork.init.
 * jumpToAdWall starts OfferWallAct with the same id in the intent extras.
 */
package api.eskey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import api.calculators.DuAdManagerApi_cal;

import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.offerwall.ui.OfferWallAct;

import org.json.JSONArray;
import org.json.JSONObject;

public class DuAdManager_key extends DuAdManagerApi_cal {

	private static final String KEY_NATVIVE = "native";

	private static final String KEY_OFFERWALL = "offerwall";

	private static final String KEY_PID = "pid";

	private static final String KEY_FBID = "fbids";

	private static final int DU_AD_ID = 133913;

	

	/**
	 * 设置三方网络的ID，合作配置
	 */
	@Override
	public boolean ConfigDuadNetWork(Context context) {

		JSONObject adnetworksConf = new JSONObject();

		JSONArray nativeArray = new JSONArray();
		// Any exception, whether from building the JSON or from DuAdNetwork.init, is printed and
		// the method returns false; true is only returned after init has returned normally.
		try {
			// 信息流各项配置
			JSONObject pidObject1 = new JSONObject();
			// The pid goes into the JSON as a string, whereas jumpToAdWall puts the same id into
			// the bundle as an int.
			pidObject1.put(KEY_PID, String.valueOf(DU_AD_ID));

			JSONArray fbidsArray = new JSONArray();
			fbidsArray.put("xxxxxxxxxx");
			fbidsArray.put("xxxxxxxxxx");
			fbidsArray.put("xxxxxxxxxx");
			fbidsArray.put("xxxxxxxxxx");

			// Under "native", fbids is an array of ids, but under "offerwall" it is a single
			// string.
			pidObject1.put(KEY_FBID, fbidsArray);

			nativeArray.put(pidObject1);

			adnetworksConf.put(KEY_NATVIVE, nativeArray);

			// 推荐应用墙各项配置
			JSONArray offerwallArray = new JSONArray();

			JSONObject pidObject2 = new JSONObject();
			pidObject2.put(KEY_PID, String.valueOf(DU_AD_ID));
			pidObject2.put(KEY_FBID, "xxxxxxxxxx");

			offerwallArray.put(pidObject2);

			adnetworksConf.put(KEY_OFFERWALL, offerwallArray);

			DuAdNetwork.init(context, adnetworksConf.toString());
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void jumpToAdWall(Activity activity) {
		Intent tIntent = new Intent(activity, OfferWallAct.class);
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_PID, DU_AD_ID);
		tIntent.putExtras(bundle);
		activity.startActivity(tIntent);
	}
}
