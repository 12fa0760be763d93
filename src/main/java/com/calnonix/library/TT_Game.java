/*
 * Starts the TT ad manager, then describes one activity and its ad slots in a GameInfo and hands
 * it to CmGameSdk.init, with a Glide-based image loader and the same debug flag. startGameActivity
 * then opens GameActivity from any Context.
 */
package com.calnonix.library;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import api.ttgame.Game_API_TT;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.gamedata.GameInfo;
import com.zenvivel.toutiaolibrary.TTManagerHolder;

public class TT_Game extends Game_API_TT {
    @Override
    public void initGame(Application application, String tt_appId, String activity_key, String activity_groupKey, String tt_SlotId_RewardVideoAd, String tt_SlotId_BannerAd, String tt_SlotId_SplashAd, String tt_SlotId_InterstitialAd, String tt_SlotId_FullscreenVideoAd, String cancel_intervaltime_value, String cancel_adtimes_value, boolean is_vertical, boolean is_debug) {
        TTManagerHolder.doInit(application.getApplicationContext(), tt_appId,is_debug);
        GameInfo gameInfo = new GameInfo();
        gameInfo.setKey(activity_key);
        gameInfo.setGroupKey(activity_groupKey);
        GameInfo.AdInfo adInfo = new GameInfo.AdInfo();
        adInfo.setRewardVideoId(tt_SlotId_RewardVideoAd);
        adInfo.setBannerId(tt_SlotId_BannerAd);
        adInfo.setSplashId(tt_SlotId_SplashAd);
        // Orientation-specific ad slots
        if (is_vertical) {
            // In portrait the interstitial and full-screen ids fill the plain setters, and the
            // landscape setters stay unset; in landscape it is the reverse, so only one
            // orientation is configured.
            adInfo.setInterstitialId(tt_SlotId_InterstitialAd);
            adInfo.setFullVideoId(tt_SlotId_FullscreenVideoAd);
        } else {
            adInfo.setLandscapeInterstitialId(tt_SlotId_InterstitialAd);
            adInfo.setLandscapeFullVideoId(tt_SlotId_FullscreenVideoAd);
        }
        // Both cancel values are passed on as the caller's strings, without parsing.
        adInfo.setCancelIntervalTime(cancel_intervaltime_value);
        adInfo.setCancelAdTimes(cancel_adtimes_value);
        gameInfo.setAdInfo(adInfo);
        CmGameSdk.init(application, gameInfo, new CmGameImageLoader(),is_debug);
        Log.d("cmgamesdk", "current sdk version : " + CmGameSdk.getVersion());
    }

    @Override
    public void startGameActivity(Context context) {
        Intent intent = new Intent(context, GameActivity.class);
        // A non-Activity context, such as the Application, cannot start an activity without this
        // flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
